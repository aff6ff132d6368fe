package com.calranor.streaming.sdk.input

/**
 * Listen for button changes.
 */
interface OnButtonChangeListener {
    /**
     * Called when the button is currently down (being pressed).
     */
    fun onDown()

    /**
     * Called when the button is no longer down (being pressed).
     */
    fun onUp()
}
