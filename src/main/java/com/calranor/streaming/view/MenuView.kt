/*
 * Shows the end-session menu: it inflates its layout into itself, renders latency and network
 * quality from a StreamingMetrics snapshot, and enables or dims the close button through
 * isDismissable. The binding is created once during construction, and both updateMetrics and the
 * isDismissable setter write through it, so neither must run before init has finished.
 */
package com.calranor.streaming.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calranor.streaming.Constants
import com.calranor.streaming.R
import com.calranor.streaming.databinding.ViewMenuBinding
import com.calranor.streaming.sdk.model.NetworkQuality
import com.calranor.streaming.sdk.model.StreamingMetrics

/**
 * A [ConstraintLayout] used to display the end stream session menu, whose close button is enabled
 * or dimmed depending on the dismissibility of the view.
 */
class MenuView : ConstraintLayout  {

    /**
     * Each shorter constructor delegates down to the three-argument one, so init runs exactly once
     * whichever constructor the system or code uses; a defStyleAttr of 0 applies no default style
     * attribute.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** The view binding of this custom view. */
    private val binding: ViewMenuBinding

    init {
        // The two-argument inflate attaches the layout's children directly to this
        // ConstraintLayout rather than nesting them under an extra root.
        binding = ViewMenuBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Update streaming metrics to display.
     * @param metrics The StreamingMetrics model containing the information about the
     * current streaming session quality.
     */
    fun updateMetrics(metrics: StreamingMetrics) {
        // The "{latency}" placeholder in the string resource is replaced with the latency after
        // toInt(), so any fractional part is dropped, e.g. 42.9 ms is shown as 42.
        binding.tvLatency.text = context.getString(R.string.stream_latency_format_ms).replace(
            oldValue = "{latency}",
            newValue = metrics.networkLatencyMs.toInt().toString()
        )
        // Each branch sets the label, leading icon and text color together so the three always
        // describe the same quality level.
        when (metrics.getNetworkQuality()) {
            NetworkQuality.GOOD -> {
                binding.tvNetworkQuality.setText(R.string.stream_network_state_good)
                binding.tvNetworkQuality.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_network_good, 0, 0, 0
                )
                binding.tvNetworkQuality.setTextColor(
                    ContextCompat.getColor(context, R.color.network_state_good)
                )
            }
            NetworkQuality.FAIR -> {
                binding.tvNetworkQuality.setText(R.string.stream_network_state_fair)
                binding.tvNetworkQuality.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_network_fair, 0, 0, 0
                )
                binding.tvNetworkQuality.setTextColor(
                    ContextCompat.getColor(context, R.color.network_state_fair)
                )
            }
            NetworkQuality.POOR -> {
                binding.tvNetworkQuality.setText(R.string.stream_network_state_poor)
                binding.tvNetworkQuality.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_network_poor, 0, 0, 0
                )
                binding.tvNetworkQuality.setTextColor(
                    ContextCompat.getColor(context, R.color.network_state_poor)
                )
            }
            else -> {
                // Any other quality value reuses the good label and color but shows the excellent
                // icon.
                binding.tvNetworkQuality.setText(R.string.stream_network_state_good)
                binding.tvNetworkQuality.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_network_excellent, 0, 0, 0
                )
                binding.tvNetworkQuality.setTextColor(
                    ContextCompat.getColor(context, R.color.network_state_good)
                )
            }
        }
    }

    /**
     * Whether this view can be dismissed through its close button.
     */
    var isDismissable: Boolean = true
        set(value) {
            // The stored value is updated first, then isClickable and alpha are applied to the
            // close button so its behavior and appearance match the flag.
            field = value
            binding.closeMenuBtn.isClickable = value
            binding.closeMenuBtn.alpha = if (value) Constants.FADING_IN_ALPHA else Constants.FADING_OUT_ALPHA
        }

}
