package com.calranor.streaming.sdk.ui

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout

import com.calranor.streaming.sdk.interfaces.DimensionListener
import com.calranor.streaming.sdk.interfaces.StreamingSurface

/**
 * Customized view used to display the video stream, this extends
 * FrameLayout, holds a SurfaceView and implements the @see SurfaceHolder.Callback interface
 *
 * You will get callbacks when the surface is ready (onSurfaceReady)
 * or when the surface is destroyed (onSurfaceDestroyed)
 */
class StreamingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    private val surfaceView: SurfaceView = SurfaceView(context)
    private var aspectRatio = 16.0 / 9.0
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Callback invoked when the surface is ready
     */
    var onSurfaceReady: ((surface: StreamingSurface) -> Unit)? = null

    /**
     * Callback invoked when the surface is destroyed
     */
    var onSurfaceDestroyed: (() -> Unit)? = null

    init {
        surfaceView.holder.addCallback(this)
        addView(surfaceView)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d(TAG, "surface created")
        val dimensionListener = object : DimensionListener {
            override fun onDimensionChanged(width: Int, height: Int) {
                // on redefinit un aspect ratio plus real dans l'ui thread
                val screenSize = Point()
                // Before R, the view's context must be an Activity, or the cast fails.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    display?.getRealSize(screenSize)
                } else {
                    (context as Activity).windowManager.defaultDisplay.getRealSize(screenSize)
                }
                // aspectRatio and the layout params are only changed on the main thread. The
                // screen size is read before posting.
                uiHandler.post {
                    aspectRatio = width.toDouble() / height
                    resizeSurface(screenSize.x, screenSize.y)
                }
            }
        }
        // The surface starts with this view's current size. Later stream dimensions arrive through
        // dimensionListener.
        val streamingSurface = StreamingSurface(
            holder.surface,
            dimensionListener,
            width,
            height
        )
        onSurfaceReady?.invoke(streamingSurface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureSizeChanged $width $height")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        onSurfaceDestroyed?.invoke()
    }

    /**
     * Listens to the surface callbacks again when the view is attached to a window
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        surfaceView.holder.addCallback(this)
    }

    /**
     * Stops listening to the surface callbacks when the view is detached from the window
     */
    override fun onDetachedFromWindow() {
        // Remove the callback so a detached view no longer forwards surface events to
        // onSurfaceReady or onSurfaceDestroyed.
        surfaceView.holder.removeCallback(this)
        super.onDetachedFromWindow()
    }

    /**
     * Resize the surface to keep its aspect ratio, for example, 16/9
     * The resizing is done with layout params, so we do not need to
     * touch to the buffers we give to the surfaceHolder
     *
     * @param width available width in px
     * @param height available height in px
     */
    private fun resizeSurface(width: Int, height: Int) {
        // On resize la surface et on laisse un peu vide
        var w = width
        var h = height
        // Fit the largest box with aspectRatio inside width x height. For example, 2400x1080 at
        // 16/9 gives maybeW 1920, so the surface is 1920x1080. At 1080x2400, maybeW 4266 is too
        // wide, so h becomes 607.
        val maybeW = (h * aspectRatio).toInt()
        if (maybeW > w) {
            h = (w / aspectRatio).toInt()
        } else {
            w = maybeW
        }
        surfaceView.layoutParams = LayoutParams(w, h, Gravity.CENTER)
    }

    /**
     * Readjusts the streaming surface when the size of this view changes
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posting defers the layout params change until after the current layout pass has
        // finished.
        uiHandler.post {
            resizeSurface(w, h)
        }
    }

    companion object {
        const val TAG = "StreamingView"
    }
}
