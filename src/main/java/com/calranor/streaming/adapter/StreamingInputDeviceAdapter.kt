/*
 * Shows StreamingInputMethod entries as checkable rows. Each row's label depends on the entry's
 * subtype, and its check mark follows isSelected. Tapping a row passes that entry to the callback
 * given to the constructor. Lists arrive through ListAdapter's submitList. The diff callback
 * matches entries by equality but always reports changed contents, so every kept row is rebound on
 * each submission.
 */
package com.calranor.streaming.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calranor.streaming.R
import com.calranor.streaming.enums.StreamingInputMethod

class StreamingInputDeviceAdapter(
  private val onItemSelected: (inputEntry: StreamingInputMethod) -> Unit
) : ListAdapter<StreamingInputMethod, StreamingInputDeviceAdapter.ViewHolder>(
  InputMethodDiffCallback()
) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      LayoutInflater
        .from(parent.context)
        .inflate(R.layout.single_selectable_left_checkmark_item, parent, false)
    )
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    holder.row.text = getTextEntry(holder, item)
    holder.row.isChecked = item.isSelected
    // The listener is set again on every bind, so it always refers to the item currently in that
    // row.
    holder.row.setOnClickListener { onItemSelected(item) }
  }

  private fun getTextEntry(holder: ViewHolder, device: StreamingInputMethod): String {
    // Native and React entries use fixed string resources, while gamepad entries show the device's
    // own name.
    return  when(device) {
      is StreamingInputMethod.NativeInputMethod -> {
        holder.row.context.getString(R.string.stream_input_drawer_choice_1)
      }
      is StreamingInputMethod.ReactInputMethod -> {
        holder.row.context.getString(R.string.stream_input_drawer_choice_3)
      }
      is StreamingInputMethod.GamepadInputMethod -> {
        device.device.name
      }
    }
  }

  inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
    /**
     * The inflated layout must contain a CheckedTextView with id gamepadName; otherwise
     * findViewById returns null and !! throws.
     */
    val row: CheckedTextView = view.findViewById<CheckedTextView>(R.id.gamepadName)!!
  }

  class InputMethodDiffCallback : DiffUtil.ItemCallback<StreamingInputMethod>() {
    override fun areItemsTheSame(
      oldItem: StreamingInputMethod,
      newItem: StreamingInputMethod
    ): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(
      oldItem: StreamingInputMethod,
      newItem: StreamingInputMethod
    ): Boolean {
      // Returning false makes DiffUtil rebind every matched row, so a changed isSelected still
      // updates its check mark.
      return false
    }
  }
}
