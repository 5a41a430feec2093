/*
 * Binds the layout_empty_state layout, whose FrameLayout root is exposed both through getRoot and
 * as emptyStateContainer, along with an icon, a title and a subtitle found beneath it. inflate
 * produces the tree and passes it to bind. bind checks the three children in order and throws with
 * the resource name of the first one missing, so a returned binding never holds a null view.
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

public final class LayoutEmptyStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  /**
   * Same object as rootView, obtained by casting the root rather than by searching below it.
   */
  @NonNull
  public final FrameLayout emptyStateContainer;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  private LayoutEmptyStateBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull FrameLayout emptyStateContainer, @NonNull TextView emptySubtitle,
      @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyStateContainer = emptyStateContainer;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to compute the root's layout params. attachToRoot is
    // false so that the explicit addView below is the only attachment.
    View root = inflater.inflate(R.layout.layout_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a FrameLayout, and is reached only after
      // empty_icon has been found.
      FrameLayout emptyStateContainer = (FrameLayout) rootView;

      id = R.id.empty_subtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new LayoutEmptyStateBinding((FrameLayout) rootView, emptyIcon, emptyStateContainer,
          emptySubtitle, emptyTitle);
    }
    // This is reached only through a break, when id is the ID of the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
