/*
 * Wraps the view_btn_rs_click layout, whose root is a ToggleView and also the only bound view, so
 * getRoot and btnRsClick return one object. Both inflate overloads funnel into bind, which does
 * the null check and the cast.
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

public final class ViewBtnRsClickBinding implements ViewBinding {
  @NonNull
  private final ToggleView rootView;

  @NonNull
  public final ToggleView btnRsClick;

  private ViewBtnRsClickBinding(@NonNull ToggleView rootView, @NonNull ToggleView btnRsClick) {
    this.rootView = rootView;
    this.btnRsClick = btnRsClick;
  }

  @Override
  @NonNull
  public ToggleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnRsClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnRsClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given; addView then attaches it only
    // on request, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_btn_rs_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnRsClickBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root itself is cast.
    ToggleView btnRsClick = (ToggleView) rootView;

    return new ViewBtnRsClickBinding((ToggleView) rootView, btnRsClick);
  }
}
