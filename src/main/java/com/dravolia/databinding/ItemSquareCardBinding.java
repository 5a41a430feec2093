/*
 * Binds the item_square_card layout to a LinearLayout root and four views found beneath it: a
 * FrameLayout, a plain View, an ImageView and a TextView. inflate turns the layout into a tree and
 * passes its root to bind. bind resolves the four children in a fixed order and only then builds
 * the immutable binding; otherwise it throws an exception naming the first missing view.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ItemSquareCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is typed as View rather than a subclass, so only base View methods are available without
   * casting.
   */
  @NonNull
  public final View cardFocusBorder;

  /**
   * findChildViewById is generic, so its result is cast to the declared FrameLayout type on
   * assignment. A view of another class under this ID would throw ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout cardFocusContainer;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  private ItemSquareCardBinding(@NonNull LinearLayout rootView, @NonNull View cardFocusBorder,
      @NonNull FrameLayout cardFocusContainer, @NonNull ImageView cardImage,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardFocusBorder = cardFocusBorder;
    this.cardFocusContainer = cardFocusContainer;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater gives the root no layout params, so whichever container adds
    // it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_square_card, parent, false);
    if (attachToParent) {
      // This is valid only with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.card_focus_border;
      View cardFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (cardFocusBorder == null) {
        break missingId;
      }

      id = R.id.card_focus_container;
      FrameLayout cardFocusContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardFocusContainer == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new ItemSquareCardBinding((LinearLayout) rootView, cardFocusBorder,
          cardFocusContainer, cardImage, cardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
