package com.calranor.streaming.sdk.interfaces

import android.view.Surface

/**
 * Surface used to render the game stream, including an interface to notify of dimension changes.
 */
class StreamingSurface(
    val surface: Surface,
    val dimensionListener: DimensionListener,
    val width: Int,
    val height: Int,
)
