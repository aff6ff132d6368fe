/*
 * Callback that receives the MotionEvent when a double tap is reported.
 */
package com.calranor.streaming.sdk.interfaces

import android.view.MotionEvent

interface StreamGestureListener {
    fun onDoubleTap(event: MotionEvent)
}
