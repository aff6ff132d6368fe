/*
 * Wraps the mode-button layout, whose root is a ButtonView. The binding exposes that single view
 * both as the typed root and as btnMode, which are the same object. inflate builds the view
 * without attaching it, adds it to parent only when asked, and then binds it.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.sdk.R;
import com.calranor.streaming.sdk.input.ButtonView;

public final class ViewBtnModeBinding implements ViewBinding {
  @NonNull
  private final ButtonView rootView;

  /**
   * Points at rootView itself rather than at a child found by id.
   */
  @NonNull
  public final ButtonView btnMode;

  private ViewBtnModeBinding(@NonNull ButtonView rootView, @NonNull ButtonView btnMode) {
    this.rootView = rootView;
    this.btnMode = btnMode;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_btn_mode, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnModeBinding bind(@NonNull View rootView) {
    // The explicit check covers callers that ignore the annotation; a root of any other view type
    // fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ButtonView btnMode = (ButtonView) rootView;

    return new ViewBtnModeBinding((ButtonView) rootView, btnMode);
  }
}
