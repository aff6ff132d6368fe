/*
 * Provides typed access to the view_btn_select layout, which consists of one ButtonView serving as
 * root and as btnSelect. inflate builds the view and hands it to bind, which can also be called
 * directly on a view inflated elsewhere.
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

public final class ViewBtnSelectBinding implements ViewBinding {
  @NonNull
  private final ButtonView rootView;

  @NonNull
  public final ButtonView btnSelect;

  private ViewBtnSelectBinding(@NonNull ButtonView rootView, @NonNull ButtonView btnSelect) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that addView below controls attachment, which runs only when asked
    // and then requires a parent.
    View root = inflater.inflate(R.layout.view_btn_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ButtonView ends in ClassCastException.
    ButtonView btnSelect = (ButtonView) rootView;

    return new ViewBtnSelectBinding((ButtonView) rootView, btnSelect);
  }
}
