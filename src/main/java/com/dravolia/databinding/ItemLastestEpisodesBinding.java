/*
 * Wraps the nine views of the item_lastest_episodes layout, rooted in a ConstraintLayout, with a
 * CardView, a RatingBar, a GridItemImageView and an ImageView named infoSerie among them.
 * Instances come from an inflate overload or from bind on an existing view. Overloads without a
 * component add DataBindingUtil's default before ViewDataBinding takes over with
 * R.layout.item_lastest_episodes. Several field names match ItemHistoryBinding, but the two
 * classes share no supertype below ViewDataBinding, so code must handle each type separately.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public abstract class ItemLastestEpisodesBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout badgeSeasonEpisode;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView infoSerie;

  @NonNull
  public final GridItemImageView itemMovieImage;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvSeasonEpisode;

  @NonNull
  public final TextView viewMovieRating;

  /**
   * Stores the views in the order given. tvSeasonEpisode, movietitle and viewMovieRating are all
   * TextViews, so their positions must match the field order, or the rating and title texts land
   * in the wrong views.
   */
  protected ItemLastestEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout badgeSeasonEpisode, CardView cardView, ImageView infoSerie,
      GridItemImageView itemMovieImage, TextView movietitle, RatingBar ratingBar,
      ConstraintLayout rootLayout, TextView tvSeasonEpisode, TextView viewMovieRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeSeasonEpisode = badgeSeasonEpisode;
    this.cardView = cardView;
    this.infoSerie = infoSerie;
    this.itemMovieImage = itemMovieImage;
    this.movietitle = movietitle;
    this.ratingBar = ratingBar;
    this.rootLayout = rootLayout;
    this.tvSeasonEpisode = tvSeasonEpisode;
    this.viewMovieRating = viewMovieRating;
  }

  @NonNull
  public static ItemLastestEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read at call time. Setting a different default later changes what
    // later inflations receive, but not bindings that already exist.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLastestEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This call and the one in the other component-taking inflate are the only places that name
    // the layout, so every inflation of this row passes through one of them.
    return ViewDataBinding.<ItemLastestEpisodesBinding>inflateInternal(inflater, R.layout.item_lastest_episodes, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLastestEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no parent, so it is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLastestEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLastestEpisodesBinding>inflateInternal(inflater, R.layout.item_lastest_episodes, null, false, component);
  }

  public static ItemLastestEpisodesBinding bind(@NonNull View view) {
    // Use on a view whose tree came from item_lastest_episodes; otherwise the cast in the overload
    // below does not produce a usable binding of this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLastestEpisodesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLastestEpisodesBinding)bind(component, view, R.layout.item_lastest_episodes);
  }
}
