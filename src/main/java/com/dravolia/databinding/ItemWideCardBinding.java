/*
 * Binds the item_wide_card layout, giving typed access to its FrameLayout root, an episode badge,
 * a focus border, an image and two text lines. inflate builds the tree and hands it to bind, which
 * looks up five children by ID and casts the root for wideRoot. The binding is built only when all
 * of these succeed. An absent child ends bind with a NullPointerException that names its resource.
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

public final class ItemWideCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView wideEpisodeBadge;

  @NonNull
  public final View wideFocusBorder;

  @NonNull
  public final ImageView wideImage;

  /**
   * Same object as rootView; bind fills it by casting the root rather than through a lookup.
   */
  @NonNull
  public final FrameLayout wideRoot;

  @NonNull
  public final TextView wideSubtitle;

  @NonNull
  public final TextView wideTitle;

  private ItemWideCardBinding(@NonNull FrameLayout rootView, @NonNull TextView wideEpisodeBadge,
      @NonNull View wideFocusBorder, @NonNull ImageView wideImage, @NonNull FrameLayout wideRoot,
      @NonNull TextView wideSubtitle, @NonNull TextView wideTitle) {
    this.rootView = rootView;
    this.wideEpisodeBadge = wideEpisodeBadge;
    this.wideFocusBorder = wideFocusBorder;
    this.wideImage = wideImage;
    this.wideRoot = wideRoot;
    this.wideSubtitle = wideSubtitle;
    this.wideTitle = wideTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWideCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWideCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only shapes the root's layout params; attaching, if requested, happens in
    // the next step.
    View root = inflater.inflate(R.layout.item_wide_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWideCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The order of the lookups fixes which ID the error names. If wide_image and wide_title are
      // both missing, the message names wide_image.
      id = R.id.wide_episode_badge;
      TextView wideEpisodeBadge = ViewBindings.findChildViewById(rootView, id);
      if (wideEpisodeBadge == null) {
        break missingId;
      }

      id = R.id.wide_focus_border;
      View wideFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (wideFocusBorder == null) {
        break missingId;
      }

      id = R.id.wide_image;
      ImageView wideImage = ViewBindings.findChildViewById(rootView, id);
      if (wideImage == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, but only once the first three
      // lookups have succeeded.
      FrameLayout wideRoot = (FrameLayout) rootView;

      id = R.id.wide_subtitle;
      TextView wideSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wideSubtitle == null) {
        break missingId;
      }

      id = R.id.wide_title;
      TextView wideTitle = ViewBindings.findChildViewById(rootView, id);
      if (wideTitle == null) {
        break missingId;
      }

      return new ItemWideCardBinding((FrameLayout) rootView, wideEpisodeBadge, wideFocusBorder,
          wideImage, wideRoot, wideSubtitle, wideTitle);
    }
    // id still holds the resource ID of the failed lookup, and getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
