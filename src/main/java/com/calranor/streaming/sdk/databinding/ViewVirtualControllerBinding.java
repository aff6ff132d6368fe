/*
 * Binds the view_virtual_controller layout, a ConstraintLayout root holding a guideline and two
 * child views that each get their own nested binding. bind looks up the three children by id in a
 * fixed order, building nested bindings as it goes, and returns only when all are found; otherwise
 * it throws with the name of the first missing id.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.sdk.R;

public final class ViewVirtualControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * base is the root layout itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout base;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ViewAreaStickLeftBinding leftStick;

  @NonNull
  public final ViewAreaStickRightBinding rightStick;

  private ViewVirtualControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout base, @NonNull Guideline guideline,
      @NonNull ViewAreaStickLeftBinding leftStick,
      @NonNull ViewAreaStickRightBinding rightStick) {
    this.rootView = rootView;
    this.base = base;
    this.guideline = guideline;
    this.leftStick = leftStick;
    this.rightStick = rightStick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtualControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVirtualControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_virtual_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVirtualControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is not found.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout base = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.leftStick;
      View leftStick = ViewBindings.findChildViewById(rootView, id);
      if (leftStick == null) {
        break missingId;
      }
      // leftStick's nested binding is built before rightStick is looked up, so if rightStick is
      // missing, that binding is discarded when the exception is thrown.
      ViewAreaStickLeftBinding binding_leftStick = ViewAreaStickLeftBinding.bind(leftStick);

      id = R.id.rightStick;
      View rightStick = ViewBindings.findChildViewById(rootView, id);
      if (rightStick == null) {
        break missingId;
      }
      ViewAreaStickRightBinding binding_rightStick = ViewAreaStickRightBinding.bind(rightStick);

      return new ViewVirtualControllerBinding((ConstraintLayout) rootView, base, guideline,
          binding_leftStick, binding_rightStick);
    }
    // Reached only through a break; for example, a missing right stick leaves id at
    // R.id.rightStick, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
