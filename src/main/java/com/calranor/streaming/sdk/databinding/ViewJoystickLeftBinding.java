/*
 * Binds the view_joystick_left layout, whose root is a single JoystickView exposed as leftStick,
 * so the binding holds one view under two names. inflate creates the view, optionally adds it to a
 * parent, then defers to bind.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.sdk.R;
import com.calranor.streaming.sdk.input.JoystickView;

public final class ViewJoystickLeftBinding implements ViewBinding {
  @NonNull
  private final JoystickView rootView;

  @NonNull
  public final JoystickView leftStick;

  private ViewJoystickLeftBinding(@NonNull JoystickView rootView, @NonNull JoystickView leftStick) {
    this.rootView = rootView;
    this.leftStick = leftStick;
  }

  @Override
  @NonNull
  public JoystickView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJoystickLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJoystickLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only lends layout parameters, and attachToParent true requires
    // that parent be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_joystick_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJoystickLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, throwing ClassCastException if it is not a JoystickView.
    JoystickView leftStick = (JoystickView) rootView;

    return new ViewJoystickLeftBinding((JoystickView) rootView, leftStick);
  }
}
