/*
 * Binds the view_debug layout's barrier and four text views by looking each one up under a root
 * view. inflate adds the layout's views straight into parent and binds against parent, so the
 * binding's root is that parent, not a view from the layout. bind fails with the resource name of
 * the first view it cannot find.
 */
package com.calranor.streaming.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.sdk.R;

public final class ViewDebugBinding implements ViewBinding {
  private final View rootView;

  public final Barrier barrier;

  public final TextView labelEventTime;

  public final TextView labelTouch;

  public final TextView tvEventTime;

  public final TextView tvTouch;

  private ViewDebugBinding(View rootView, Barrier barrier,
      TextView labelEventTime, TextView labelTouch,
      TextView tvEventTime, TextView tvTouch) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.labelEventTime = labelEventTime;
    this.labelTouch = labelTouch;
    this.tvEventTime = tvEventTime;
    this.tvTouch = tvTouch;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewDebugBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, hence the null check above and binding against parent.
    inflater.inflate(R.layout.view_debug, parent);
    return bind(parent);
  }

  public static ViewDebugBinding bind(View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the missing
    // view; for example, if barrier exists but labelEventTime is absent, the search stops there
    // and labelEventTime is reported without checking the later views.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.labelEventTime;
      TextView labelEventTime = ViewBindings.findChildViewById(rootView, id);
      if (labelEventTime == null) {
        break missingId;
      }

      id = R.id.labelTouch;
      TextView labelTouch = ViewBindings.findChildViewById(rootView, id);
      if (labelTouch == null) {
        break missingId;
      }

      id = R.id.tvEventTime;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tvTouch;
      TextView tvTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvTouch == null) {
        break missingId;
      }

      return new ViewDebugBinding(rootView, barrier, labelEventTime, labelTouch, tvEventTime,
          tvTouch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
