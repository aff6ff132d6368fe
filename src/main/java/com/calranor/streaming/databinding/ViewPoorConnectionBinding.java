/*
 * Binds the poor-connection layout, whose one required child is a text view. inflate adds the
 * layout's views into a non-null parent and binds that parent. bind looks up the single id under
 * the given root and throws a NullPointerException carrying the resource name if nothing matches.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.R;

import java.util.Objects;

public final class ViewPoorConnectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvPoorConnection;

  private ViewPoorConnectionBinding(@NonNull View rootView,
      @NonNull AppCompatTextView tvPoorConnection) {
    this.rootView = rootView;
    this.tvPoorConnection = tvPoorConnection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoorConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the binding's root is parent rather than a
    // newly created view.
    inflater.inflate(R.layout.view_poor_connection, parent);
    return ViewPoorConnectionBinding.bind(parent);
  }

  @NonNull
  public static ViewPoorConnectionBinding bind(@NonNull View rootView) {
    // There is only one lookup here, so no labelled block is needed; a miss fails on the spot.
    int id = R.id.tvPoorConnection;
    AppCompatTextView tvPoorConnection = ViewBindings.findChildViewById(rootView, id);
    if (tvPoorConnection == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewPoorConnectionBinding(rootView, tvPoorConnection);
  }
}
