/*
 * Wraps the LS-click layout, whose root is a ToggleView. The binding exposes that single view both
 * as the typed root and as btnLsClick, which are the same object. inflate builds the view without
 * attaching it, adds it to parent only when asked, and then binds it.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.sdk.R;
import com.calranor.streaming.sdk.input.ToggleView;

public final class ViewBtnLsClickBinding implements ViewBinding {
  @NonNull
  private final ToggleView rootView;

  /**
   * Points at rootView itself rather than at a child found by id.
   */
  @NonNull
  public final ToggleView btnLsClick;

  private ViewBtnLsClickBinding(@NonNull ToggleView rootView, @NonNull ToggleView btnLsClick) {
    this.rootView = rootView;
    this.btnLsClick = btnLsClick;
  }

  @Override
  @NonNull
  public ToggleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnLsClickBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnLsClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_btn_ls_click, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnLsClickBinding bind(@NonNull View rootView) {
    // The explicit check covers callers that ignore the annotation; a root of any other view type
    // fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ToggleView btnLsClick = (ToggleView) rootView;

    return new ViewBtnLsClickBinding((ToggleView) rootView, btnLsClick);
  }
}
