/*
 * Binds the view_btn_top layout, one ImageButtonView used as root and exposed as btnTop. A view
 * comes either from inflate, which builds it and can add it to a parent, or from a caller passing
 * it straight to bind.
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

public final class ViewBtnTopBinding implements ViewBinding {
  @NonNull
  private final ImageButtonView rootView;

  @NonNull
  public final ImageButtonView btnTop;

  private ViewBtnTopBinding(@NonNull ImageButtonView rootView, @NonNull ImageButtonView btnTop) {
    this.rootView = rootView;
    this.btnTop = btnTop;
  }

  @Override
  @NonNull
  public ImageButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout parameters here; the view joins it solely through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_btn_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root throws ClassCastException for any other view type.
    ImageButtonView btnTop = (ImageButtonView) rootView;

    return new ViewBtnTopBinding((ImageButtonView) rootView, btnTop);
  }
}
