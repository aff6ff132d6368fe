/*
 * Typed binding for the view_btn_x layout, whose root is a single ButtonView exposed as btnX and
 * returned by getRoot. The inflate overloads build that view and pass it to bind, which checks it
 * and casts it.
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

public final class ViewBtnXBinding implements ViewBinding {
  @NonNull
  private final ButtonView rootView;

  @NonNull
  public final ButtonView btnX;

  private ViewBtnXBinding(@NonNull ButtonView rootView, @NonNull ButtonView btnX) {
    this.rootView = rootView;
    this.btnX = btnX;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnXBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false lets attachToParent decide; a true value requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.view_btn_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnXBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnX and rootView end up referring to the same view.
    ButtonView btnX = (ButtonView) rootView;

    return new ViewBtnXBinding((ButtonView) rootView, btnX);
  }
}
