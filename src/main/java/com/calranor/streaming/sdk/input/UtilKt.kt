/*
 * Converts dp and sp lengths to pixels with the given display metrics.
 */
@file:JvmName("UtilKt")

package com.calranor.streaming.sdk.input

import android.content.res.Resources
import android.util.TypedValue

internal fun Float.dpToPx(resources: Resources): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    resources.displayMetrics
)

/**
 * Unlike dp, sp also follows the user's font scale.
 */
internal fun Float.spToPx(resources: Resources): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this,
    resources.displayMetrics
)
