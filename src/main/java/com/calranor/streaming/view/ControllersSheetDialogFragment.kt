/*
 * Bottom sheet that hosts the controller selection panel. The view model comes from the activity
 * in onCreate, so it is the same instance that the embedded ControllerSelectionView looks up. The
 * sheet opens fully expanded, and the panel's close button dismisses the fragment.
 */
package com.calranor.streaming.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calranor.streaming.R
import com.calranor.streaming.databinding.FragmentControllerListBinding
import com.calranor.streaming.viewmodel.StreamingInputViewModel

class ControllersSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var bindings: FragmentControllerListBinding

    private lateinit var streamingInputViewModel: StreamingInputViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        streamingInputViewModel = ViewModelProvider(activity)[StreamingInputViewModel::class.java]
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // Expanding on show skips the collapsed peek height, so the whole list is visible at
            // once.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        bindings = FragmentControllerListBinding.inflate(layoutInflater, container, false)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.controllerSelectionView.setOnDismissListener { this.dismiss() }
    }
}
