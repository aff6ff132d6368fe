/*
 * Binds the streaming menu layout, whose views are inflated straight into a caller-supplied
 * parent. inflate attaches the content and then binds against the parent, so the parent becomes
 * the binding's root. bind finds seven required views in order and throws, naming the first
 * missing id.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.R;

public final class ViewMenuBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in; after a direct call to bind it is whatever view
   * was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeMenuBtn;

  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final ImageButton gamepadMenuBtn;

  @NonNull
  public final ImageButton pipBtn;

  @NonNull
  public final TextView streamQualityTextView;

  @NonNull
  public final TextView tvLatency;

  @NonNull
  public final AppCompatTextView tvNetworkQuality;

  private ViewMenuBinding(@NonNull View rootView, @NonNull ImageButton closeMenuBtn,
      @NonNull LinearLayout constraintLayout, @NonNull ImageButton gamepadMenuBtn,
      @NonNull ImageButton pipBtn, @NonNull TextView streamQualityTextView,
      @NonNull TextView tvLatency, @NonNull AppCompatTextView tvNetworkQuality) {
    this.rootView = rootView;
    this.closeMenuBtn = closeMenuBtn;
    this.constraintLayout = constraintLayout;
    this.gamepadMenuBtn = gamepadMenuBtn;
    this.pipBtn = pipBtn;
    this.streamQualityTextView = streamQualityTextView;
    this.tvLatency = tvLatency;
    this.tvNetworkQuality = tvNetworkQuality;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the content must be attached to and found under this parent. A null
    // parent throws with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root to the two-argument inflate attaches the content to it. The
    // returned view is unused because bind searches from parent.
    inflater.inflate(R.layout.view_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first failure. If closeMenuBtn is present
      // but pipBtn and tvLatency are missing, only pipBtn is reported.
      id = R.id.closeMenuBtn;
      ImageButton closeMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeMenuBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // Typed as LinearLayout, so a view with this id of another type throws ClassCastException at
      // this assignment.
      LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.gamepadMenuBtn;
      ImageButton gamepadMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (gamepadMenuBtn == null) {
        break missingId;
      }

      id = R.id.pipBtn;
      ImageButton pipBtn = ViewBindings.findChildViewById(rootView, id);
      if (pipBtn == null) {
        break missingId;
      }

      id = R.id.streamQualityTextView;
      TextView streamQualityTextView = ViewBindings.findChildViewById(rootView, id);
      if (streamQualityTextView == null) {
        break missingId;
      }

      id = R.id.tvLatency;
      TextView tvLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvLatency == null) {
        break missingId;
      }

      id = R.id.tvNetworkQuality;
      AppCompatTextView tvNetworkQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkQuality == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so no cast is done and any view holding all seven
      // children binds.
      return new ViewMenuBinding(rootView, closeMenuBtn, constraintLayout, gamepadMenuBtn, pipBtn,
          streamQualityTextView, tvLatency, tvNetworkQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
