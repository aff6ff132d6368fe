/*
 * Binds the controller list fragment layout, a LinearLayout root holding one
 * ControllerSelectionView. inflate builds the views, and bind finds the single required child,
 * returning the binding or throwing if that child is absent.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.R;
import com.calranor.streaming.view.ControllerSelectionView;

public final class FragmentControllerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ControllerSelectionView controllerSelectionView;

  private FragmentControllerListBinding(@NonNull LinearLayout rootView,
      @NonNull ControllerSelectionView controllerSelectionView) {
    this.rootView = rootView;
    this.controllerSelectionView = controllerSelectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControllerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControllerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred and parent is used only for the root's layout params. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_controller_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControllerListBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always leaves id equal to R.id.controllerSelectionView, so
    // that is the only name the exception can report.
    missingId: {
      id = R.id.controllerSelectionView;
      ControllerSelectionView controllerSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (controllerSelectionView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though the lookup
      // succeeded.
      return new FragmentControllerListBinding((LinearLayout) rootView, controllerSelectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
