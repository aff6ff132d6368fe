/*
 * Confirmation-style dialog with a title, a message and two buttons, built as an AlertDialog
 * around a custom layout. Text is resolved from the stored resource IDs when the dialog is built,
 * and each button runs its optional callback before dismissing.
 */
package com.calranor.streaming.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calranor.streaming.R
import com.calranor.streaming.databinding.DialogGenericBinding

/**
 * Strings are given as resource IDs and resolved against the activity when the dialog is built.
 * The IDs are kept in the arguments, so the framework can recreate the fragment through its empty
 * constructor.
 */
class GenericDialogFragment() : DialogFragment() {
    constructor(titleResId: Int, contentResId: Int, acceptTextResId: Int, cancelTextResId: Int) : this() {
        arguments = Bundle().apply {
            putIntArray(ARG_RES_IDS, intArrayOf(titleResId, contentResId, acceptTextResId, cancelTextResId))
        }
    }

    private lateinit var bindings: DialogGenericBinding

    /**
     * The callbacks are plain fields, not arguments, so they are not restored when the framework
     * recreates the fragment. A recreated dialog's buttons then only dismiss.
     */
    var onAccept: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The IDs come out in the order the secondary constructor stores them: title, content,
        // accept, cancel. With only the empty constructor there are no arguments, and
        // requireArguments throws.
        val (titleResId, contentResId, acceptTextResId, cancelTextResId) =
            requireArguments().getIntArray(ARG_RES_IDS)!!
        val activity = requireActivity()
        val inflater = activity.layoutInflater

        // The parent is null because the root reaches the AlertDialog through setView rather than
        // being attached here.
        bindings = DialogGenericBinding.inflate(inflater, null, false)

        bindings.apply {
            titleText.text = activity.getString(titleResId)
            contentText.text = activity.getString(contentResId)
            acceptButton.text = activity.getString(acceptTextResId)
            cancelButton.text = activity.getString(cancelTextResId)

            acceptButton.setOnClickListener {
                onAccept?.invoke()
                dismiss()
            }
            cancelButton.setOnClickListener {
                onCancel?.invoke()
                dismiss()
            }
        }

        val builder = AlertDialog.Builder(activity, R.style.GenericAlertDialog)

        return builder.setView(bindings.root).create()
    }

    companion object {
        private const val ARG_RES_IDS = "res_ids"
    }
}
