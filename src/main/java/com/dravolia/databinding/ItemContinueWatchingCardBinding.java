/*
 * Binds the continue-watching card layout to typed fields, so callers reach its episode text,
 * focus border, image, progress bar and title without repeated lookups. Callers get a binding from
 * either inflate overload, which inflates the layout and passes its root to bind, or by calling
 * bind on a view they already hold. bind looks up five children by id in a fixed order and throws,
 * naming the first one that is absent. The root must be a FrameLayout; it fills both rootView and
 * cwRoot.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ItemContinueWatchingCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cwEpisode;

  @NonNull
  public final View cwFocusBorder;

  @NonNull
  public final ImageView cwImage;

  @NonNull
  public final View cwProgressBar;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it can never be missing.
   */
  @NonNull
  public final FrameLayout cwRoot;

  @NonNull
  public final TextView cwTitle;

  private ItemContinueWatchingCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cwEpisode, @NonNull View cwFocusBorder, @NonNull ImageView cwImage,
      @NonNull View cwProgressBar, @NonNull FrameLayout cwRoot, @NonNull TextView cwTitle) {
    this.rootView = rootView;
    this.cwEpisode = cwEpisode;
    this.cwFocusBorder = cwFocusBorder;
    this.cwImage = cwImage;
    this.cwProgressBar = cwProgressBar;
    this.cwRoot = cwRoot;
    this.cwTitle = cwTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContinueWatchingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContinueWatchingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the card root rather than the parent, and bind needs that
    // root. A given parent still shapes the root's layout params; addView does the attaching only
    // when asked.
    View root = inflater.inflate(R.layout.item_continue_watching_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContinueWatchingCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before its null check, so after a break id names the missing view. For
    // example, if cw_image is absent, cw_episode and cw_focus_border pass, id stays at
    // R.id.cw_image, and that name goes into the message.
    missingId: {
      id = R.id.cw_episode;
      TextView cwEpisode = ViewBindings.findChildViewById(rootView, id);
      if (cwEpisode == null) {
        break missingId;
      }

      id = R.id.cw_focus_border;
      View cwFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (cwFocusBorder == null) {
        break missingId;
      }

      id = R.id.cw_image;
      ImageView cwImage = ViewBindings.findChildViewById(rootView, id);
      if (cwImage == null) {
        break missingId;
      }

      id = R.id.cw_progress_bar;
      View cwProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cwProgressBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout cwRoot = (FrameLayout) rootView;

      id = R.id.cw_title;
      TextView cwTitle = ViewBindings.findChildViewById(rootView, id);
      if (cwTitle == null) {
        break missingId;
      }

      return new ItemContinueWatchingCardBinding((FrameLayout) rootView, cwEpisode, cwFocusBorder,
          cwImage, cwProgressBar, cwRoot, cwTitle);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the error
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
