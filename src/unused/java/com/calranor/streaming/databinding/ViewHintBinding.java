/*
 * Binds the guideline and two text views of the view_hint layout to typed fields, so callers reach
 * them without repeated lookups. inflate adds the layout to a parent and passes that parent to
 * bind, which finds each view by id under the given root and returns a binding, or throws naming
 * the first absent id.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calranor.streaming.R;

import java.util.Objects;

public final class ViewHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView tvGameController;

  @NonNull
  public final AppCompatTextView tvNetworkLatency;

  private ViewHintBinding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView tvGameController, @NonNull AppCompatTextView tvNetworkLatency) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tvGameController = tvGameController;
    this.tvNetworkLatency = tvNetworkLatency;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so parent itself becomes the
    // binding's root.
    inflater.inflate(R.layout.view_hint, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failed id; lookups
      // run guideline, controller text, then latency text.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvGameController;
      AppCompatTextView tvGameController = rootView.findViewById(id);
      if (tvGameController == null) {
        break missingId;
      }

      id = R.id.tvNetworkLatency;
      AppCompatTextView tvNetworkLatency = rootView.findViewById(id);
      if (tvNetworkLatency == null) {
        break missingId;
      }

      return new ViewHintBinding(rootView, guideline, tvGameController, tvNetworkLatency);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
