/*
 * Binds the live card layout, a LinearLayout root whose children include a focus container, a
 * focus border, an image and a title, to typed fields. inflate builds the layout and passes its
 * root to bind, which also accepts a view inflated elsewhere. bind finds the four children by id
 * in order and throws, naming the first absent one.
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

public final class ItemLiveCardBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so bind only requires some view with that id, whatever its class.
   */
  @NonNull
  public final View cardFocusBorder;

  @NonNull
  public final FrameLayout cardFocusContainer;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  private ItemLiveCardBinding(@NonNull LinearLayout rootView, @NonNull View cardFocusBorder,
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
  public static ItemLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the card root that bind needs. addView below does
    // the attaching when asked, while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_live_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the view being looked up, so a break carries it out. For example, a missing
    // card_image is reported even though both focus views were found.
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

      // A root that is not a LinearLayout throws ClassCastException here, only after all four
      // lookups have passed.
      return new ItemLiveCardBinding((LinearLayout) rootView, cardFocusBorder, cardFocusContainer,
          cardImage, cardTitle);
    }
    // Turns the numeric id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
