/*
 * Wraps the view_joystick_right layout, a lone JoystickView that serves as root and as rightStick.
 * Both inflate overloads lead to bind, where the null check and the cast are the only checks made.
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

public final class ViewJoystickRightBinding implements ViewBinding {
  @NonNull
  private final JoystickView rootView;

  @NonNull
  public final JoystickView rightStick;

  private ViewJoystickRightBinding(@NonNull JoystickView rootView,
      @NonNull JoystickView rightStick) {
    this.rootView = rootView;
    this.rightStick = rightStick;
  }

  @Override
  @NonNull
  public JoystickView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJoystickRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJoystickRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below adds the view to parent when attachToParent is true,
    // so a null parent must be paired with false.
    View root = inflater.inflate(R.layout.view_joystick_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJoystickRightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is done: rightStick is the root view itself.
    JoystickView rightStick = (JoystickView) rootView;

    return new ViewJoystickRightBinding((JoystickView) rootView, rightStick);
  }
}
