/*
 * Binds a list item layout whose root is itself a CheckedTextView. The gamepadName field and the
 * root are the same object, so bind does no child lookups and has no missing-id error.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.R;

public final class SingleSelectableLeftCheckmarkItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView gamepadName;

  private SingleSelectableLeftCheckmarkItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView gamepadName) {
    this.rootView = rootView;
    this.gamepadName = gamepadName;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectableLeftCheckmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectableLeftCheckmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.single_selectable_left_checkmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectableLeftCheckmarkItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts below and yield a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here; this is the only way bind can
    // fail for a non-null root.
    CheckedTextView gamepadName = (CheckedTextView) rootView;

    return new SingleSelectableLeftCheckmarkItemBinding((CheckedTextView) rootView, gamepadName);
  }
}
