/*
 * Binds the media card layout, a FrameLayout root with a poster image, a title and two badge text
 * views, to typed fields. inflate inflates the layout and hands its root to bind, which can also
 * take an existing view. bind finds the four id-tagged children in order, takes mediaCardRoot from
 * the root itself, and throws, naming the first child that is absent.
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

public final class ItemMediaCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badgeIsNew;

  @NonNull
  public final TextView badgeRating;

  /**
   * The same view as rootView. bind assigns it from the root, so no lookup can miss it.
   */
  @NonNull
  public final FrameLayout mediaCardRoot;

  @NonNull
  public final ImageView mediaPoster;

  @NonNull
  public final TextView mediaTitle;

  private ItemMediaCardBinding(@NonNull FrameLayout rootView, @NonNull TextView badgeIsNew,
      @NonNull TextView badgeRating, @NonNull FrameLayout mediaCardRoot,
      @NonNull ImageView mediaPoster, @NonNull TextView mediaTitle) {
    this.rootView = rootView;
    this.badgeIsNew = badgeIsNew;
    this.badgeRating = badgeRating;
    this.mediaCardRoot = mediaCardRoot;
    this.mediaPoster = mediaPoster;
    this.mediaTitle = mediaTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: no container layout params, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card root that bind needs. A given parent still
    // supplies layout params, and addView attaches the root only when asked.
    View root = inflater.inflate(R.layout.item_media_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id holds the id being checked, so a break carries it out. For example, a layout with both
    // badges but no media_poster reports media_poster.
    missingId: {
      id = R.id.badge_is_new;
      TextView badgeIsNew = ViewBindings.findChildViewById(rootView, id);
      if (badgeIsNew == null) {
        break missingId;
      }

      id = R.id.badge_rating;
      TextView badgeRating = ViewBindings.findChildViewById(rootView, id);
      if (badgeRating == null) {
        break missingId;
      }

      // The cast happens between lookups, so a root that is not a FrameLayout throws
      // ClassCastException before media_poster is checked.
      FrameLayout mediaCardRoot = (FrameLayout) rootView;

      id = R.id.media_poster;
      ImageView mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      id = R.id.media_title;
      TextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      return new ItemMediaCardBinding((FrameLayout) rootView, badgeIsNew, badgeRating, mediaCardRoot,
          mediaPoster, mediaTitle);
    }
    // Reached only through a break; the resource name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
