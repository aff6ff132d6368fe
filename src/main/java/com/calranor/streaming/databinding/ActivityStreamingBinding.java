/*
 * Gives typed access to the streaming activity layout, whose root view is a StreamingView. The
 * inflate overloads build the view tree and pass it to bind. bind finds each required child by id
 * in a fixed order. It either returns a binding holding all of them or throws, naming the first id
 * it could not find.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.R;
import com.calranor.streaming.sdk.input.ButtonView;
import com.calranor.streaming.sdk.input.VirtualControllerView;
import com.calranor.streaming.sdk.ui.StreamingView;
import com.calranor.streaming.view.OverlayView;

public final class ActivityStreamingBinding implements ViewBinding {
  @NonNull
  private final StreamingView rootView;

  @NonNull
  public final ButtonView menuButton;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final FrameLayout reactViewContainer;

  /**
   * Points to the same object as rootView, because bind casts the root itself instead of looking
   * up a child.
   */
  @NonNull
  public final StreamingView streamingView;

  @NonNull
  public final VirtualControllerView virtualControllerView;

  private ActivityStreamingBinding(@NonNull StreamingView rootView, @NonNull ButtonView menuButton,
      @NonNull OverlayView overlayView, @NonNull FrameLayout reactViewContainer,
      @NonNull StreamingView streamingView, @NonNull VirtualControllerView virtualControllerView) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.overlayView = overlayView;
    this.reactViewContainer = reactViewContainer;
    this.streamingView = streamingView;
    this.virtualControllerView = virtualControllerView;
  }

  @Override
  @NonNull
  public StreamingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, and attaching is
    // left to the next step. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the missing view for the message below.
    missingId: {
      id = R.id.menuButton;
      ButtonView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.reactViewContainer;
      FrameLayout reactViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactViewContainer == null) {
        break missingId;
      }

      // This is not a lookup. A root of another type throws ClassCastException here, before
      // virtualControllerView is searched.
      StreamingView streamingView = (StreamingView) rootView;

      id = R.id.virtualControllerView;
      VirtualControllerView virtualControllerView = ViewBindings.findChildViewById(rootView, id);
      if (virtualControllerView == null) {
        break missingId;
      }

      return new ActivityStreamingBinding((StreamingView) rootView, menuButton, overlayView,
          reactViewContainer, streamingView, virtualControllerView);
    }
    // Reached only through a break. For example, if overlayView is absent, id still holds
    // R.id.overlayView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
