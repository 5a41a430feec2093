/*
 * Holds the 17 views of the item_suggest2 layout as final fields, with a CardView as rootLayout. A
 * concrete subclass fills the fields once through the protected constructor. The static inflate
 * and bind factories build that subclass through the library for this layout id. Calls without a
 * component use DataBindingUtil's default component and forward to the deprecated overloads.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class ItemSuggest2Binding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton downloadEpisode;

  @NonNull
  public final TextView epoverview;

  @NonNull
  public final TextView eptitle;

  @NonNull
  public final TextView gengerat;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ImageView itemMovieImage;

  @NonNull
  public final LinearLayout linearrating;

  @NonNull
  public final LinearLayout lytActions;

  @NonNull
  public final TextView mgenres;

  /**
   * The rating view is the AppCompat rating bar, so it takes a numeric rating, while the nearby
   * viewMovieRating is a plain TextView.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  /**
   * The root is a CardView here, unlike the LinearLayout roots of the other item bindings, so card
   * methods such as setting the corner radius apply to it.
   */
  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final TextView secondSubtitle;

  @NonNull
  public final TextView substitle;

  @NonNull
  public final TextView viewMovieRating;

  @NonNull
  public final TextView viewMovieViews;

  /**
   * The 17 views arrive in name order. Eight of them are TextView (epoverview, eptitle, gengerat,
   * mgenres, secondSubtitle, substitle, viewMovieRating, viewMovieViews), and btnFavorite and
   * downloadEpisode are both ImageButton. Any slip in order among views of the same type compiles
   * silently and binds the wrong view.
   */
  protected ItemSuggest2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnFavorite, ImageButton downloadEpisode, TextView epoverview, TextView eptitle,
      TextView gengerat, ImageView imageBackground, LinearLayout info, ImageView itemMovieImage,
      LinearLayout linearrating, LinearLayout lytActions, TextView mgenres,
      AppCompatRatingBar ratingBar, CardView rootLayout, TextView secondSubtitle, TextView substitle,
      TextView viewMovieRating, TextView viewMovieViews) {
    // The base class must receive the root and component before the fields are set. Each later
    // line copies one parameter into its same-named field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFavorite = btnFavorite;
    this.downloadEpisode = downloadEpisode;
    this.epoverview = epoverview;
    this.eptitle = eptitle;
    this.gengerat = gengerat;
    this.imageBackground = imageBackground;
    this.info = info;
    this.itemMovieImage = itemMovieImage;
    this.linearrating = linearrating;
    this.lytActions = lytActions;
    this.mgenres = mgenres;
    this.ratingBar = ratingBar;
    this.rootLayout = rootLayout;
    this.secondSubtitle = secondSubtitle;
    this.substitle = substitle;
    this.viewMovieRating = viewMovieRating;
    this.viewMovieViews = viewMovieViews;
  }

  @NonNull
  public static ItemSuggest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this path and the explicit-component overload inflate the
    // same item_suggest2 tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuggest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated card is added to root. With false, root only supplies
    // layout parameters, and the caller adds the view later.
    return ViewDataBinding.<ItemSuggest2Binding>inflateInternal(inflater, R.layout.item_suggest2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSuggest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuggest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the XML root's layout parameters are not applied, and the card is
    // returned unattached.
    return ViewDataBinding.<ItemSuggest2Binding>inflateInternal(inflater, R.layout.item_suggest2, null, false, component);
  }

  public static ItemSuggest2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSuggest2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_suggest2, the layout id handed to
    // the library's bind.
    return (ItemSuggest2Binding)bind(component, view, R.layout.item_suggest2);
  }
}
