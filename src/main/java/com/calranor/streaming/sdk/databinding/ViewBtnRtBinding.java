/*
 * Binds the view_btn_rt layout, a lone ImageButtonView that is both root and btnRT. The
 * one-argument inflate passes a null parent and no attach, and every path ends in bind.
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

public final class ViewBtnRtBinding implements ViewBinding {
  @NonNull
  private final ImageButtonView rootView;

  @NonNull
  public final ImageButtonView btnRT;

  private ViewBtnRtBinding(@NonNull ImageButtonView rootView, @NonNull ImageButtonView btnRT) {
    this.rootView = rootView;
    this.btnRT = btnRT;
  }

  @Override
  @NonNull
  public ImageButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnRtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnRtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, inflation gets no layout parameters from a parent; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_btn_rt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnRtBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageButtonView btnRT = (ImageButtonView) rootView;

    return new ViewBtnRtBinding((ImageButtonView) rootView, btnRT);
  }
}
