/*
 * Debug overlay that shows InputMeter's two latency values in microseconds. The view is its own
 * LifecycleOwner, so its LiveData observers receive updates only while it is attached to a window.
 * Detaching destroys that lifecycle, which removes the observers, and stops the meter.
 */
package com.calranor.streaming.sdk.input.debug

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calranor.streaming.sdk.databinding.ViewDebugBinding
import com.calranor.streaming.sdk.di.DI
import javax.inject.Inject

class DebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), LifecycleOwner {
    // Lifecycle
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * LiveData observers bound to this view are driven by this registry, not by any activity's
     * lifecycle.
     */
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    // View binding
    private val binding = ViewDebugBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by the component inside init before the observers read it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var inputMeter: InputMeter

    /**
     * The binding initializer above runs before this block, so the text views exist when the
     * observers first write to them.
     */
    init {
        // Inject InputMeter
        DI.streamingComponent.inject(this)

        // Set the background
        setBackgroundColor(Color.parseColor("#BF000000"))

        // Observe InputMeter delays
        inputMeter.eventTimeLiveData.observe(this) { eventTime ->
            binding.tvEventTime.text = String.format("%d \u00B5s", eventTime)
        }

        inputMeter.onTouchLiveData.observe(this) { onTouchTime ->
            binding.tvTouch.text = String.format("%d \u00B5s", onTouchTime)
        }
    }

    // This method is called when the DebugView is attached to a window.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moving to RESUMED activates the observers, and each one immediately receives the latest
        // posted value, if any.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED removes the observers added in init. They are never added again, so a
        // reattached view shows no further updates.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        inputMeter.stop()
    }
}
