/*
 * Shows network quality and game controller status in a constraint layout inflated through a view
 * binding. updateMetrics maps the metrics' network quality to a label, a left drawable and a text
 * color on the latency text view. POOR and FAIR have their own branches, and every other value is
 * shown as good. The controller methods switch the controller text view between a given name with
 * an on icon and a not-connected string with an off icon. The view holds no state beyond what it
 * writes into these two text views.
 */
package com.calranor.streaming.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calranor.streaming.R
import com.calranor.streaming.databinding.ViewHintBinding
import com.calranor.streaming.sdk.Client
import com.calranor.streaming.sdk.model.Metrics

class HintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout to this view.
     */
    private val binding = ViewHintBinding.inflate(LayoutInflater.from(context), this)

    fun updateMetrics(metrics: Metrics) {

        // Any quality other than POOR or FAIR falls to the good branch.
        when (metrics.networkQuality) {
            is Client.NetworkQuality.POOR -> {
                binding.tvNetworkLatency.apply {
                    setText(R.string.network_state_poor)
                    // Only the start drawable is set; the zeros leave top, right and bottom with
                    // no drawable.
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_network_poor,
                        0,
                        0,
                        0
                    )
                    setTextColor(ContextCompat.getColor(context, R.color.network_state_poor))
                }
            }
            is Client.NetworkQuality.FAIR -> {
                binding.tvNetworkLatency.apply {
                    setText(R.string.network_state_fair)
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_network_fair,
                        0,
                        0,
                        0
                    )
                    setTextColor(ContextCompat.getColor(context, R.color.network_state_fair))
                }
            }
            else -> {
                binding.tvNetworkLatency.apply {
                    setText(R.string.network_state_good)
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_network_good,
                        0,
                        0,
                        0
                    )
                    setTextColor(ContextCompat.getColor(context, R.color.network_state_good))
                }
            }
        }
    }

    fun onControllerConnected(controllerName: String) {
        binding.tvGameController.apply {
            setText(controllerName)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_controller_on, 0, 0, 0)
        }
    }

    fun onControllerDisconnected() {
        binding.tvGameController.apply {
            setText(R.string.streaming_menu_controller_not_connected)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_controller_off, 0, 0, 0)
        }
    }
}
