/*
 * Binds the item_circle_card layout: a FrameLayout focus container, a focus border view, an image
 * and a title, all found under a LinearLayout root. inflate always routes through bind. bind looks
 * up the four IDs in order (card_focus_border, card_focus_container, card_image, card_title) and
 * throws NullPointerException naming the first absent one.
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

/**
 * The fields are final and set once by the private constructor, which only bind calls, so none of
 * them can be null in an instance.
 */
public final class ItemCircleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cardFocusBorder;

  @NonNull
  public final FrameLayout cardFocusContainer;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  private ItemCircleCardBinding(@NonNull LinearLayout rootView, @NonNull View cardFocusBorder,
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
  public static ItemCircleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root stays the card's own root; the parent, if any, only
    // provides layout parameters. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_circle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The border is looked up before its container, and both are searched from rootView. If both
    // are missing, only card_focus_border appears in the message.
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

      // The LinearLayout cast is tested only here, after all four lookups succeeded.
      return new ItemCircleCardBinding((LinearLayout) rootView, cardFocusBorder,
          cardFocusContainer, cardImage, cardTitle);
    }
    // The message ends with the full resource name of the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
