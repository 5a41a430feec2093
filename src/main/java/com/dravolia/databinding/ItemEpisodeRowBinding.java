/*
 * Binds the episode row layout to typed fields: a ConstraintLayout with a card, thumbnail, number,
 * title, description, progress bar and watched icon. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind also works on a view inflated elsewhere. bind resolves the seven
 * children by id, one after another, and throws on the first that is absent. Callers therefore get
 * either a binding with every field filled or an exception.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ItemEpisodeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView epCard;

  @NonNull
  public final TextView epRowDesc;

  @NonNull
  public final TextView epRowNumber;

  @NonNull
  public final ProgressBar epRowProgress;

  @NonNull
  public final ImageView epRowThumb;

  @NonNull
  public final TextView epRowTitle;

  @NonNull
  public final ImageView epRowWatchedIcon;

  private ItemEpisodeRowBinding(@NonNull ConstraintLayout rootView, @NonNull CardView epCard,
      @NonNull TextView epRowDesc, @NonNull TextView epRowNumber,
      @NonNull ProgressBar epRowProgress, @NonNull ImageView epRowThumb,
      @NonNull TextView epRowTitle, @NonNull ImageView epRowWatchedIcon) {
    this.rootView = rootView;
    this.epCard = epCard;
    this.epRowDesc = epRowDesc;
    this.epRowNumber = epRowNumber;
    this.epRowProgress = epRowProgress;
    this.epRowThumb = epRowThumb;
    this.epRowTitle = epRowTitle;
    this.epRowWatchedIcon = epRowWatchedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row itself rather than the parent. A given parent
    // still supplies layout params, and addView attaches the row only if asked.
    View root = inflater.inflate(R.layout.item_episode_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order and stop at the first miss, and id always holds the view being
    // checked. So if both ep_row_progress and ep_row_title were absent, only ep_row_progress is
    // reported.
    missingId: {
      id = R.id.ep_card;
      CardView epCard = ViewBindings.findChildViewById(rootView, id);
      if (epCard == null) {
        break missingId;
      }

      id = R.id.ep_row_desc;
      TextView epRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (epRowDesc == null) {
        break missingId;
      }

      id = R.id.ep_row_number;
      TextView epRowNumber = ViewBindings.findChildViewById(rootView, id);
      if (epRowNumber == null) {
        break missingId;
      }

      id = R.id.ep_row_progress;
      ProgressBar epRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (epRowProgress == null) {
        break missingId;
      }

      id = R.id.ep_row_thumb;
      ImageView epRowThumb = ViewBindings.findChildViewById(rootView, id);
      if (epRowThumb == null) {
        break missingId;
      }

      id = R.id.ep_row_title;
      TextView epRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (epRowTitle == null) {
        break missingId;
      }

      id = R.id.ep_row_watched_icon;
      ImageView epRowWatchedIcon = ViewBindings.findChildViewById(rootView, id);
      if (epRowWatchedIcon == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException instead
      // of the missing-view error.
      return new ItemEpisodeRowBinding((ConstraintLayout) rootView, epCard, epRowDesc, epRowNumber,
          epRowProgress, epRowThumb, epRowTitle, epRowWatchedIcon);
    }
    // Reached only by a break, with id still set; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
