/*
 * Callback that receives the new width and height whenever a dimension changes.
 */
package com.calranor.streaming.sdk.interfaces

interface DimensionListener {
    fun onDimensionChanged(width: Int, height: Int)
}
