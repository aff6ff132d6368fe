/*
 * View extensions that slide a view down from above its top edge or back up out of sight, and fade
 * it in or out, through the view's shared ViewPropertyAnimator. The hide variants set INVISIBLE
 * only when the animation ends, so the view keeps its layout space, and the fade variants run an
 * optional callback on completion.
 */
package com.calranor.streaming.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

fun View.showFromTopBottom() {
    visibility = View.VISIBLE
    translationY = -height.toFloat()
    // The animator is reused, so the listener must be cleared; one left by hideFromBottomToTop
    // would otherwise make the view invisible when this slide ends.
    animate()
        .translationY(0f)
        .setListener(null)
}

fun View.hideFromBottomToTop() {
    animate().cancel()
    animate()
        .translationY(-height.toFloat())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.INVISIBLE
                animate().cancel()
            }
        })
}

fun View.showWithFading(onDone: (() -> Unit)? = null) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().cancel()
    animate()
        .alpha(1f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onDone?.invoke()
            }
        })
}

fun View.hideWithFading(onDone: (() -> Unit)? = null) {
    animate().cancel()
    animate()
        .alpha(0f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.INVISIBLE
                onDone?.invoke()
            }
        })
}
