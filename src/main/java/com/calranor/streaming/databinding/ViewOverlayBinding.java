/*
 * Binds the streaming overlay layout to typed fields. inflate puts the layout's views straight
 * into a caller-supplied parent and then binds that parent. bind walks a fixed list of child ids
 * under the given root, and every lookup must succeed: the first id that finds nothing ends the
 * walk with a NullPointerException naming that resource. The loading child is wrapped in its own
 * nested ViewLoadingBinding, so its inner views are resolved in the same pass. The constructor is
 * private, so instances come only from bind.
 */
package com.calranor.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calranor.streaming.R;
import com.calranor.streaming.view.MenuView;
import com.calranor.streaming.view.PoorConnectionView;

import java.util.Objects;

/**
 * Every field is final and set once in the constructor, so a binding reflects the view tree as it
 * was at bind time; views added or replaced afterwards are not picked up.
 */
public final class ViewOverlayBinding implements ViewBinding {
  /**
   * The view passed to bind; when created through inflate, this is the caller's parent, not a view
   * made from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgHint;

  @NonNull
  public final ImageView bgPause;

  @NonNull
  public final AppCompatButton disconnectBtn;

  @NonNull
  public final Group groupSticks;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView hintView;

  @NonNull
  public final ImageView ivLs;

  @NonNull
  public final ImageView ivRs;

  /**
   * A nested binding rather than a raw view; its root is the child found under the loadingView id.
   */
  @NonNull
  public final ViewLoadingBinding loadingView;

  @NonNull
  public final MenuView menuView;

  @NonNull
  public final Group overlayContentView;

  @NonNull
  public final PoorConnectionView poorConnectionView;

  @NonNull
  public final TextView tvPauseContent;

  @NonNull
  public final TextView tvPauseTitle;

  @NonNull
  public final TextView tvPip;

  private ViewOverlayBinding(@NonNull View rootView, @NonNull ImageView bgHint,
      @NonNull ImageView bgPause, @NonNull AppCompatButton disconnectBtn,
      @NonNull Group groupSticks, @NonNull Guideline guideline, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatTextView hintView, @NonNull ImageView ivLs, @NonNull ImageView ivRs,
      @NonNull ViewLoadingBinding loadingView, @NonNull MenuView menuView,
      @NonNull Group overlayContentView, @NonNull PoorConnectionView poorConnectionView,
      @NonNull TextView tvPauseContent, @NonNull TextView tvPauseTitle, @NonNull TextView tvPip) {
    this.rootView = rootView;
    this.bgHint = bgHint;
    this.bgPause = bgPause;
    this.disconnectBtn = disconnectBtn;
    this.groupSticks = groupSticks;
    this.guideline = guideline;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hintView = hintView;
    this.ivLs = ivLs;
    this.ivRs = ivRs;
    this.loadingView = loadingView;
    this.menuView = menuView;
    this.overlayContentView = overlayContentView;
    this.poorConnectionView = poorConnectionView;
    this.tvPauseContent = tvPauseContent;
    this.tvPauseTitle = tvPauseTitle;
    this.tvPip = tvPip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the layout's views to parent, and the returned binding's
   * root is parent itself; calling this again on the same parent inflates another copy of the
   * views into it.
   */
  @NonNull
  public static ViewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent". Given a null root, inflate would return the new
    // views unattached, and there would be no root to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_overlay, parent);
    // Binds the parent rather than the value inflate returns, so each id lookup searches
    // everything the parent holds, including children it had before this call.
    return ViewOverlayBinding.bind(parent);
  }

  /**
   * The ids are checked in the fixed order below and the walk stops at the first miss, so when two
   * views are absent only the earlier one is named in the exception.
   */
  @NonNull
  public static ViewOverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing resource,
    // skipping every later lookup and the return; leaving the block by falling through is
    // therefore always the failure path.
    missingId: {
      id = R.id.bgHint;
      ImageView bgHint = ViewBindings.findChildViewById(rootView, id);
      if (bgHint == null) {
        break missingId;
      }

      id = R.id.bgPause;
      ImageView bgPause = ViewBindings.findChildViewById(rootView, id);
      if (bgPause == null) {
        break missingId;
      }

      id = R.id.disconnectBtn;
      AppCompatButton disconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtn == null) {
        break missingId;
      }

      id = R.id.groupSticks;
      Group groupSticks = ViewBindings.findChildViewById(rootView, id);
      if (groupSticks == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.hintView;
      AppCompatTextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.ivLs;
      ImageView ivLs = ViewBindings.findChildViewById(rootView, id);
      if (ivLs == null) {
        break missingId;
      }

      id = R.id.ivRs;
      ImageView ivRs = ViewBindings.findChildViewById(rootView, id);
      if (ivRs == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Looked up as a plain View because the field keeps a binding for it, built on the next
      // step.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Built before the remaining lookups, so an exception from the nested bind surfaces before
      // menuView and the later ids are checked.
      ViewLoadingBinding binding_loadingView = ViewLoadingBinding.bind(loadingView);

      id = R.id.menuView;
      MenuView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.overlayContentView;
      Group overlayContentView = ViewBindings.findChildViewById(rootView, id);
      if (overlayContentView == null) {
        break missingId;
      }

      id = R.id.poorConnectionView;
      PoorConnectionView poorConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (poorConnectionView == null) {
        break missingId;
      }

      id = R.id.tvPauseContent;
      TextView tvPauseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseContent == null) {
        break missingId;
      }

      id = R.id.tvPauseTitle;
      TextView tvPauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseTitle == null) {
        break missingId;
      }

      id = R.id.tvPip;
      TextView tvPip = ViewBindings.findChildViewById(rootView, id);
      if (tvPip == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found their view; the nested binding is passed in
      // place of the raw loading view.
      return new ViewOverlayBinding(rootView, bgHint, bgPause, disconnectBtn, groupSticks,
          guideline, guidelineCenter, guidelineEnd, guidelineStart, hintView, ivLs, ivRs,
          binding_loadingView, menuView, overlayContentView, poorConnectionView, tvPauseContent,
          tvPauseTitle, tvPip);
    }
    // Turns the numeric id left by the break into its full resource name, so the error names the
    // layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
