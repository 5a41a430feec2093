/*
 * Binds the hero card layout to typed fields. The layout is a FrameLayout with an image, title,
 * synopsis, year, age, genre, quality, match-percent and rank text, a content panel, and a top-10
 * banner with its own label and rank. Callers get a binding from inflate, which inflates the
 * layout and passes its root to bind, or from bind directly on an existing view. bind looks up
 * thirteen children by id in a fixed order, stops at the first absent one and throws with its
 * name. heroRoot is not looked up; it is the root itself, so a returned binding has every field
 * non-null.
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

public final class ItemHeroCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView heroAge;

  /**
   * Must be a LinearLayout in the layout. If the view with that id has another type, the
   * assignment from findChildViewById in bind throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout heroContentPanel;

  @NonNull
  public final TextView heroGenre;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final TextView heroMatchPercent;

  @NonNull
  public final TextView heroQuality;

  @NonNull
  public final TextView heroRankNumber;

  /**
   * The same object as rootView. bind sets it from the root, so it has no id check.
   */
  @NonNull
  public final FrameLayout heroRoot;

  @NonNull
  public final TextView heroSynopsis;

  @NonNull
  public final TextView heroTitle;

  /**
   * The banner and the two text views after it are separate required children; bind fails if any
   * one of the three is absent.
   */
  @NonNull
  public final LinearLayout heroTop10Banner;

  @NonNull
  public final TextView heroTop10Label;

  @NonNull
  public final TextView heroTop10Rank;

  @NonNull
  public final TextView heroYear;

  private ItemHeroCardBinding(@NonNull FrameLayout rootView, @NonNull TextView heroAge,
      @NonNull LinearLayout heroContentPanel, @NonNull TextView heroGenre,
      @NonNull ImageView heroImage, @NonNull TextView heroMatchPercent,
      @NonNull TextView heroQuality, @NonNull TextView heroRankNumber,
      @NonNull FrameLayout heroRoot, @NonNull TextView heroSynopsis, @NonNull TextView heroTitle,
      @NonNull LinearLayout heroTop10Banner, @NonNull TextView heroTop10Label,
      @NonNull TextView heroTop10Rank, @NonNull TextView heroYear) {
    this.rootView = rootView;
    this.heroAge = heroAge;
    this.heroContentPanel = heroContentPanel;
    this.heroGenre = heroGenre;
    this.heroImage = heroImage;
    this.heroMatchPercent = heroMatchPercent;
    this.heroQuality = heroQuality;
    this.heroRankNumber = heroRankNumber;
    this.heroRoot = heroRoot;
    this.heroSynopsis = heroSynopsis;
    this.heroTitle = heroTitle;
    this.heroTop10Banner = heroTop10Banner;
    this.heroTop10Label = heroTop10Label;
    this.heroTop10Rank = heroTop10Rank;
    this.heroYear = heroYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeroCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeroCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the card root, not the parent, which bind needs. A given
    // parent still shapes the layout params, and addView attaches the root only when asked.
    View root = inflater.inflate(R.layout.item_hero_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeroCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so a break leaves it on the failing view. For example,
    // with hero_synopsis absent, the seven earlier lookups succeed and heroRoot is set, then the
    // error names hero_synopsis.
    missingId: {
      id = R.id.hero_age;
      TextView heroAge = ViewBindings.findChildViewById(rootView, id);
      if (heroAge == null) {
        break missingId;
      }

      id = R.id.hero_content_panel;
      LinearLayout heroContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (heroContentPanel == null) {
        break missingId;
      }

      id = R.id.hero_genre;
      TextView heroGenre = ViewBindings.findChildViewById(rootView, id);
      if (heroGenre == null) {
        break missingId;
      }

      id = R.id.hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.hero_match_percent;
      TextView heroMatchPercent = ViewBindings.findChildViewById(rootView, id);
      if (heroMatchPercent == null) {
        break missingId;
      }

      id = R.id.hero_quality;
      TextView heroQuality = ViewBindings.findChildViewById(rootView, id);
      if (heroQuality == null) {
        break missingId;
      }

      id = R.id.hero_rank_number;
      TextView heroRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (heroRankNumber == null) {
        break missingId;
      }

      // Casts the root rather than looking it up. The root must be a FrameLayout, or
      // ClassCastException is thrown before any later child is checked.
      FrameLayout heroRoot = (FrameLayout) rootView;

      id = R.id.hero_synopsis;
      TextView heroSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (heroSynopsis == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.hero_top10_banner;
      LinearLayout heroTop10Banner = ViewBindings.findChildViewById(rootView, id);
      if (heroTop10Banner == null) {
        break missingId;
      }

      id = R.id.hero_top10_label;
      TextView heroTop10Label = ViewBindings.findChildViewById(rootView, id);
      if (heroTop10Label == null) {
        break missingId;
      }

      id = R.id.hero_top10_rank;
      TextView heroTop10Rank = ViewBindings.findChildViewById(rootView, id);
      if (heroTop10Rank == null) {
        break missingId;
      }

      id = R.id.hero_year;
      TextView heroYear = ViewBindings.findChildViewById(rootView, id);
      if (heroYear == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so rootView and heroRoot end up as the same
      // object.
      return new ItemHeroCardBinding((FrameLayout) rootView, heroAge, heroContentPanel, heroGenre,
          heroImage, heroMatchPercent, heroQuality, heroRankNumber, heroRoot, heroSynopsis,
          heroTitle, heroTop10Banner, heroTop10Label, heroTop10Rank, heroYear);
    }
    // Only reached through a break; the resource name gives a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
