/*
 * Binds the item_poster_card layout to fourteen public view fields plus the FrameLayout root,
 * giving callers the card's image, badges, rating row and text without repeated lookups. The
 * inflate overloads build the tree from the layout and delegate to bind. bind resolves each child
 * by ID in a fixed order and builds the binding only after every lookup has succeeded. All views
 * are held in final fields, so an instance keeps referring to the tree it was created from.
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

public final class ItemPosterCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is typed only as View, so only the base View API, such as visibility or background,
   * is available without a cast.
   */
  @NonNull
  public final View cardFocusBorder;

  @NonNull
  public final View cardGradient;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout cardInfoContainer;

  @NonNull
  public final LinearLayout cardMetaRow;

  @NonNull
  public final TextView cardNewBadge;

  @NonNull
  public final ImageView cardPremiumIcon;

  @NonNull
  public final TextView cardQualityBadge;

  @NonNull
  public final TextView cardRating;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by searching for a
   * child.
   */
  @NonNull
  public final FrameLayout cardRoot;

  @NonNull
  public final TextView cardSeparator;

  @NonNull
  public final ImageView cardStarIcon;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  private ItemPosterCardBinding(@NonNull FrameLayout rootView, @NonNull View cardFocusBorder,
      @NonNull View cardGradient, @NonNull ImageView cardImage,
      @NonNull LinearLayout cardInfoContainer, @NonNull LinearLayout cardMetaRow,
      @NonNull TextView cardNewBadge, @NonNull ImageView cardPremiumIcon,
      @NonNull TextView cardQualityBadge, @NonNull TextView cardRating,
      @NonNull FrameLayout cardRoot, @NonNull TextView cardSeparator,
      @NonNull ImageView cardStarIcon, @NonNull TextView cardSubtitle, @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardFocusBorder = cardFocusBorder;
    this.cardGradient = cardGradient;
    this.cardImage = cardImage;
    this.cardInfoContainer = cardInfoContainer;
    this.cardMetaRow = cardMetaRow;
    this.cardNewBadge = cardNewBadge;
    this.cardPremiumIcon = cardPremiumIcon;
    this.cardQualityBadge = cardQualityBadge;
    this.cardRating = cardRating;
    this.cardRoot = cardRoot;
    this.cardSeparator = cardSeparator;
    this.cardStarIcon = cardStarIcon;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, which leaves them to
    // whichever container adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that fit
    // the parent, while the check below decides whether to attach.
    View root = inflater.inflate(R.layout.item_poster_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    // The lookups run in the order written here, and only the first missing view in that sequence
    // is reported. For example, if both card_image and card_title are absent, the error names
    // card_image.
    missingId: {
      id = R.id.card_focus_border;
      View cardFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (cardFocusBorder == null) {
        break missingId;
      }

      id = R.id.card_gradient;
      View cardGradient = ViewBindings.findChildViewById(rootView, id);
      if (cardGradient == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_info_container;
      LinearLayout cardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoContainer == null) {
        break missingId;
      }

      id = R.id.card_meta_row;
      LinearLayout cardMetaRow = ViewBindings.findChildViewById(rootView, id);
      if (cardMetaRow == null) {
        break missingId;
      }

      id = R.id.card_new_badge;
      TextView cardNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardNewBadge == null) {
        break missingId;
      }

      id = R.id.card_premium_icon;
      ImageView cardPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardPremiumIcon == null) {
        break missingId;
      }

      id = R.id.card_quality_badge;
      TextView cardQualityBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardQualityBadge == null) {
        break missingId;
      }

      id = R.id.card_rating;
      TextView cardRating = ViewBindings.findChildViewById(rootView, id);
      if (cardRating == null) {
        break missingId;
      }

      // The root is cast to fill cardRoot because findChildViewById searches only below the root,
      // so a lookup could never return it. A root of another type throws ClassCastException here,
      // but only after the nine lookups above have passed.
      FrameLayout cardRoot = (FrameLayout) rootView;

      id = R.id.card_separator;
      TextView cardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator == null) {
        break missingId;
      }

      id = R.id.card_star_icon;
      ImageView cardStarIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardStarIcon == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // rootView and cardRoot receive the same object, so getRoot() and cardRoot refer to the same
      // view.
      return new ItemPosterCardBinding((FrameLayout) rootView, cardFocusBorder, cardGradient,
          cardImage, cardInfoContainer, cardMetaRow, cardNewBadge, cardPremiumIcon, cardQualityBadge,
          cardRating, cardRoot, cardSeparator, cardStarIcon, cardSubtitle, cardTitle);
    }
    // This is reached only through a break, when id holds the resource ID of the lookup that
    // returned null. getResourceName turns that ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
