package com.calranor.streaming.enums

/**
 * `TouchLayout` is an enumeration that defines the different layouts for touch input during a streaming session.
 */
enum class TouchLayout {
    /**
     * Adding a constant breaks exhaustive when expressions over TouchLayout until handled.
     */
    NATIVE,
    REACT_NATIVE
}
