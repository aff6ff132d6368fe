/*
 * Binds the view_btn_right layout, whose root is itself the single ImageButtonView, so btnRight
 * and the root are the same object. Callers either inflate the layout here or pass an already
 * inflated view to bind, and both paths end in bind's cast.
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

public final class ViewBtnRightBinding implements ViewBinding {
  @NonNull
  private final ImageButtonView rootView;

  @NonNull
  public final ImageButtonView btnRight;

  private ViewBtnRightBinding(@NonNull ImageButtonView rootView,
      @NonNull ImageButtonView btnRight) {
    this.rootView = rootView;
    this.btnRight = btnRight;
  }

  @Override
  @NonNull
  public ImageButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching;
    // attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_btn_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnRightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageButtonView.
    ImageButtonView btnRight = (ImageButtonView) rootView;

    return new ViewBtnRightBinding((ImageButtonView) rootView, btnRight);
  }
}
