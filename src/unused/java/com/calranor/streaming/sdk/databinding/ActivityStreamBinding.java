/*
 * Binds the activity_stream layout, whose root is itself a StreamingView, and exposes it both as
 * the root and as streamingView.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.sdk.R;
import com.calranor.streaming.sdk.StreamingView;

public final class ActivityStreamBinding implements ViewBinding {
  private final StreamingView rootView;

  public final StreamingView streamingView;

  private ActivityStreamBinding(StreamingView rootView,
      StreamingView streamingView) {
    this.rootView = rootView;
    this.streamingView = streamingView;
  }

  @Override
  public StreamingView getRoot() {
    return rootView;
  }

  public static ActivityStreamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStreamBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view comes back rather than parent; with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStreamBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the streaming view, so both fields hold the same object; a root of another
    // type throws ClassCastException.
    StreamingView streamingView = (StreamingView) rootView;

    return new ActivityStreamBinding((StreamingView) rootView, streamingView);
  }
}
