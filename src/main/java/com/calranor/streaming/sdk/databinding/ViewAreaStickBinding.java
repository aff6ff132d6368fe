/*
 * Binds the view_area_stick layout, whose root is an AreaStickView, and exposes that root; both
 * inflate overloads end in bind, which only checks for null and casts.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.sdk.R;
import com.calranor.streaming.sdk.input.AreaStickView;

public final class ViewAreaStickBinding implements ViewBinding {
  private final AreaStickView rootView;

  private ViewAreaStickBinding(AreaStickView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AreaStickView getRoot() {
    return rootView;
  }

  public static ViewAreaStickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAreaStickBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated view rather than
    // parent; attaching is done separately, and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_area_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAreaStickBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewAreaStickBinding((AreaStickView) rootView);
  }
}
