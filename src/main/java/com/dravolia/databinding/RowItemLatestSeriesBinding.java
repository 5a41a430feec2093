/*
 * Exposes the nine views of the row_item_latest_series layout as final, non-null fields filled
 * once by the constructor. Callers either inflate that layout through one of the inflate overloads
 * or wrap an existing tree through bind. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate, so inflateInternal and the superclass bind are
 * the only places the layout id is used.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public abstract class RowItemLatestSeriesBinding extends ViewDataBinding {
  /**
   * Declared as a FrameLayout, so no card-specific members are available through this field.
   */
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final LinearLayout hasNewEpisodes;

  @NonNull
  public final GridItemImageView itemMovieImage;

  @NonNull
  public final TextView mgenres;

  @NonNull
  public final TextView moviePremuim;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView viewMovieRating;

  protected RowItemLatestSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardView, LinearLayout hasNewEpisodes, GridItemImageView itemMovieImage,
      TextView mgenres, TextView moviePremuim, TextView movietitle, RatingBar ratingBar,
      ConstraintLayout rootLayout, TextView viewMovieRating) {
    // Runs the superclass setup before any field is assigned, as Java requires. The nine
    // assignments that follow must match the constructor's parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.hasNewEpisodes = hasNewEpisodes;
    this.itemMovieImage = itemMovieImage;
    this.mgenres = mgenres;
    this.moviePremuim = moviePremuim;
    this.movietitle = movietitle;
    this.ratingBar = ratingBar;
    this.rootLayout = rootLayout;
    this.viewMovieRating = viewMovieRating;
  }

  @NonNull
  public static RowItemLatestSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component on each call rather than caching it, so a component
    // registered later is still picked up.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowItemLatestSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates row_item_latest_series. root may be null, and attachToRoot decides whether the row
    // is added to it.
    return ViewDataBinding.<RowItemLatestSeriesBinding>inflateInternal(inflater, R.layout.row_item_latest_series, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemLatestSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowItemLatestSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowItemLatestSeriesBinding>inflateInternal(inflater, R.layout.row_item_latest_series, null, false, component);
  }

  /**
   * view must already be the root of a row_item_latest_series tree. bind(view, component) casts
   * the result to this type.
   */
  public static RowItemLatestSeriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowItemLatestSeriesBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowItemLatestSeriesBinding)bind(component, view, R.layout.row_item_latest_series);
  }
}
