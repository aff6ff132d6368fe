/*
 * Panel for choosing a streaming input device, sharing an activity-scoped StreamingInputViewModel.
 * Construction inflates the layout and wires the buttons to the dismiss callback, the Bluetooth
 * settings screen and a help page. Once the view is attached, it observes the view model's input
 * methods, pushes them into the list adapter and shows a connect-a-gamepad prompt when no gamepad
 * is listed. Tapping an item sends that method back to the view model through select.
 */
package com.calranor.streaming.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.internal.ContextUtils
import com.calranor.streaming.R
import com.calranor.streaming.adapter.StreamingInputDeviceAdapter
import com.calranor.streaming.databinding.ViewControllerSelectionBinding
import com.calranor.streaming.enums.StreamingInputMethod
import com.calranor.streaming.viewmodel.StreamingInputViewModel

class ControllerSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The two-argument inflate attaches the layout's contents directly to this ConstraintLayout.
     */
    private val binding = ViewControllerSelectionBinding.inflate(LayoutInflater.from(context), this)

    private val streamingInputViewModel: StreamingInputViewModel by lazy {
        // Lazy, so the activity is looked up on first use rather than during construction. This
        // expects the context to be a FragmentActivity or a ContextWrapper that leads to one.
        val activity = ContextUtils.getActivity(context) as FragmentActivity
        ViewModelProvider(activity)[StreamingInputViewModel::class.java]
    }

    /**
     * Stays null until the host calls setOnDismissListener, so the close button does nothing
     * before then.
     */
    private var onDismiss: (() -> Unit)? = null
    private lateinit var streamingInputAdapter: StreamingInputDeviceAdapter

    init {
        initialize()
    }

    private fun initialize() {
        background = ContextCompat.getDrawable(context, R.drawable.bg_rounded_gray_dark)
        binding.closeButton.setOnClickListener { onDismiss?.invoke() }
        binding.bluetoothSettingsBtn.setOnClickListener {
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            // NEW_TASK lets startActivity work from a context that is not an activity, and with
            // MULTIPLE_TASK the settings screen opens in a task of its own.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            context.startActivity(intent)
        }
        binding.howToConnectBtn.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://support.google.com/android/answer/9075925")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            context.startActivity(intent)
        }
        setupDeviceList()
    }

    private fun setupDeviceList() {
        // Runs from init, so the adapter exists before onAttachedToWindow submits the first list.
        streamingInputAdapter = StreamingInputDeviceAdapter { inputMethod -> onItemSelected(inputMethod) }
        binding.controllerList.apply {
            adapter = streamingInputAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the view tree has no lifecycle owner, nothing is observed and the list stays empty.
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            // Update list
            streamingInputViewModel.inputMethodsData.observe(lifecycleOwner) { it ->
                streamingInputAdapter.submitList(it)

                checkPhysicalDevices(it)
            }
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    private fun onItemSelected(inputMethod: StreamingInputMethod) {
        streamingInputViewModel.select(inputMethod)
    }

    /**
     * An empty list shows the prompt. A list that holds at least one GamepadInputMethod hides it
     * with GONE, which also frees its space.
     */
    private fun checkPhysicalDevices(inputMethods: List<StreamingInputMethod>) {
        with(binding) {
            connectGamepadText.visibility =
                if (inputMethods.any { it is StreamingInputMethod.GamepadInputMethod }) View.GONE else View.VISIBLE
        }
    }
}
