/*
 * Wraps the RB-button layout, whose root is an ImageButtonView. The binding exposes that single
 * view both as the typed root and as btnRB, which are the same object. inflate builds the view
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
import com.calranor.streaming.sdk.input.ImageButtonView;

public final class ViewBtnRbBinding implements ViewBinding {
  @NonNull
  private final ImageButtonView rootView;

  /**
   * Points at rootView itself rather than at a child found by id.
   */
  @NonNull
  public final ImageButtonView btnRB;

  private ViewBtnRbBinding(@NonNull ImageButtonView rootView, @NonNull ImageButtonView btnRB) {
    this.rootView = rootView;
    this.btnRB = btnRB;
  }

  @Override
  @NonNull
  public ImageButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnRbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnRbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_btn_rb, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnRbBinding bind(@NonNull View rootView) {
    // The explicit check covers callers that ignore the annotation; a root of any other view type
    // fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageButtonView btnRB = (ImageButtonView) rootView;

    return new ViewBtnRbBinding((ImageButtonView) rootView, btnRB);
  }
}
