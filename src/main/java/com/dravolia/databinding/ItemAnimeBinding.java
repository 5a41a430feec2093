/*
 * Exposes the views of the anime item layout as final typed fields and provides static factories
 * to create the binding, either by inflating item_anime or by wrapping a view that already holds
 * that layout. The plain inflate and bind overloads resolve the default binding component and
 * delegate to the deprecated overloads, which call into ViewDataBinding with the layout resource.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class ItemAnimeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final LinearLayout hasNewEpisodes;

  @NonNull
  public final ImageView itemMovieImage;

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

  /**
   * Each of the nine views is supplied by the concrete subclass after it resolves the layout, and
   * none is reassigned later.
   */
  protected ItemAnimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardView, LinearLayout hasNewEpisodes, ImageView itemMovieImage, TextView mgenres,
      TextView moviePremuim, TextView movietitle, RatingBar ratingBar,
      ConstraintLayout rootLayout, TextView viewMovieRating) {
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

  /**
   * Passing a parent container with attachToRoot false gives the item that parent's layout
   * parameters without adding it to the parent.
   */
  @NonNull
  public static ItemAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAnimeBinding>inflateInternal(inflater, R.layout.item_anime, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAnimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null and false inflate the item as a standalone tree with no parent layout parameters.
    return ViewDataBinding.<ItemAnimeBinding>inflateInternal(inflater, R.layout.item_anime, null, false, component);
  }

  @NonNull
  public static ItemAnimeBinding bind(@NonNull View view) {
    // Wraps a view inflated from item_anime elsewhere; the deprecated overload casts the general
    // binding returned by the base class to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAnimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAnimeBinding)bind(component, view, R.layout.item_anime);
  }
}
