/*
 * Wraps the left area-stick layout, whose root is itself an AreaStickView, so the binding keeps no
 * child fields and getRoot returns that view already typed. inflate creates the view, attaches it
 * only when asked, then hands it to bind, which null-checks and casts.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.sdk.R;
import com.calranor.streaming.sdk.input.AreaStickView;

public final class ViewAreaStickLeftBinding implements ViewBinding {
  @NonNull
  private final AreaStickView rootView;

  private ViewAreaStickLeftBinding(@NonNull AreaStickView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AreaStickView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAreaStickLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAreaStickLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; a given parent only supplies layout
    // params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.view_area_stick_left, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAreaStickLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AreaStickView.
    return new ViewAreaStickLeftBinding((AreaStickView) rootView);
  }
}
