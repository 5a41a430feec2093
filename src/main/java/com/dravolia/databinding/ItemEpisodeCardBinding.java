/*
 * Binds the episode card layout to typed fields: a FrameLayout root with number and title text
 * views and a thumbnail image. inflate inflates the layout and hands its root to bind; bind can
 * also be called on a view inflated elsewhere. bind checks the three children in order and throws,
 * naming the first one absent, so a returned binding always has every field set.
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

public final class ItemEpisodeCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView epNumber;

  @NonNull
  public final ImageView epThumbnail;

  @NonNull
  public final TextView epTitle;

  private ItemEpisodeCardBinding(@NonNull FrameLayout rootView, @NonNull TextView epNumber,
      @NonNull ImageView epThumbnail, @NonNull TextView epTitle) {
    this.rootView = rootView;
    this.epNumber = epNumber;
    this.epThumbnail = epThumbnail;
    this.epTitle = epTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card root, which bind needs, rather than the
    // parent. A given parent still sizes the root's layout params, and addView attaches the root
    // only when asked.
    View root = inflater.inflate(R.layout.item_episode_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, a
    // layout lacking ep_title reports ep_title after ep_number and ep_thumbnail were found.
    missingId: {
      id = R.id.ep_number;
      TextView epNumber = ViewBindings.findChildViewById(rootView, id);
      if (epNumber == null) {
        break missingId;
      }

      id = R.id.ep_thumbnail;
      ImageView epThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (epThumbnail == null) {
        break missingId;
      }

      id = R.id.ep_title;
      TextView epTitle = ViewBindings.findChildViewById(rootView, id);
      if (epTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException.
      return new ItemEpisodeCardBinding((FrameLayout) rootView, epNumber, epThumbnail, epTitle);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
