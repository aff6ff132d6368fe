/*
 * Binds the controller selection layout, whose views are inflated straight into a caller-supplied
 * parent instead of under a root of their own. inflate adds the layout's content to the parent and
 * then binds against that parent, so getRoot returns the parent. bind finds seven required views
 * in a fixed order and throws, naming the first id it cannot find.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.R;

public final class ViewControllerSelectionBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate this is the parent group, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button bluetoothSettingsBtn;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppCompatTextView connectGamepadText;

  @NonNull
  public final RecyclerView controllerList;

  @NonNull
  public final TextView howToConnectBtn;

  @NonNull
  public final View pillShape;

  @NonNull
  public final TextView titleTextView;

  private ViewControllerSelectionBinding(@NonNull View rootView,
      @NonNull Button bluetoothSettingsBtn, @NonNull ImageButton closeButton,
      @NonNull AppCompatTextView connectGamepadText, @NonNull RecyclerView controllerList,
      @NonNull TextView howToConnectBtn, @NonNull View pillShape, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bluetoothSettingsBtn = bluetoothSettingsBtn;
    this.closeButton = closeButton;
    this.connectGamepadText = connectGamepadText;
    this.controllerList = controllerList;
    this.howToConnectBtn = howToConnectBtn;
    this.pillShape = pillShape;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControllerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are attached to it and later looked up under
    // it. The check fails fast with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is unused because
    // bind searches from parent directly.
    inflater.inflate(R.layout.view_controller_selection, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewControllerSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported. If both closeButton and titleTextView are
      // missing, the exception names closeButton, because the search stops at the first failure.
      id = R.id.bluetoothSettingsBtn;
      Button bluetoothSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSettingsBtn == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.connectGamepadText;
      AppCompatTextView connectGamepadText = ViewBindings.findChildViewById(rootView, id);
      if (connectGamepadText == null) {
        break missingId;
      }

      id = R.id.controllerList;
      RecyclerView controllerList = ViewBindings.findChildViewById(rootView, id);
      if (controllerList == null) {
        break missingId;
      }

      id = R.id.howToConnectBtn;
      TextView howToConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (howToConnectBtn == null) {
        break missingId;
      }

      id = R.id.pillShape;
      // pillShape is typed as a plain View, so a view of any type with this id satisfies the
      // lookup.
      View pillShape = ViewBindings.findChildViewById(rootView, id);
      if (pillShape == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // No cast is needed here, unlike layouts with their own root, because rootView is stored as
      // a plain View.
      return new ViewControllerSelectionBinding(rootView, bluetoothSettingsBtn, closeButton,
          connectGamepadText, controllerList, howToConnectBtn, pillShape, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
