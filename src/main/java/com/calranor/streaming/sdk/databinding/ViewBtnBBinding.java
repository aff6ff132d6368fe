/*
 * Wraps the B-button layout, whose root is a ButtonView. The binding exposes that one view twice,
 * as the typed root and as btnB, and both are the same object. inflate builds the view detached,
 * adds it to parent only on request, then binds it.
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

public final class ViewBtnBBinding implements ViewBinding {
  @NonNull
  private final ButtonView rootView;

  /**
   * The same reference as rootView, not a separate child; bind never searches by id.
   */
  @NonNull
  public final ButtonView btnB;

  private ViewBtnBBinding(@NonNull ButtonView rootView, @NonNull ButtonView btnB) {
    this.rootView = rootView;
    this.btnB = btnB;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnBBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_btn_b, parent, false);
    if (attachToParent) {
      // parent must be non-null here; it is only used when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnBBinding bind(@NonNull View rootView) {
    // The check is explicit because the annotation is not enforced at runtime; a root that is not
    // a ButtonView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ButtonView btnB = (ButtonView) rootView;

    return new ViewBtnBBinding((ButtonView) rootView, btnB);
  }
}
