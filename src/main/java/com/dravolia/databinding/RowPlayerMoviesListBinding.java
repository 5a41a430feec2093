/*
 * Wraps the three views of the row_player_movies_list layout in final fields set once by the
 * constructor. Every factory path passes a component, either supplied by the caller or taken from
 * DataBindingUtil's default, down to inflateInternal or the superclass bind with
 * R.layout.row_player_movies_list.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class RowPlayerMoviesListBinding extends ViewDataBinding {
  /**
   * Declared as a plain ImageView here, unlike the GridItemImageView of the same name in the
   * featured and latest-series rows.
   */
  @NonNull
  public final ImageView itemMovieImage;

  @NonNull
  public final TextView moviePremuim;

  @NonNull
  public final FrameLayout rootLayout;

  protected RowPlayerMoviesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemMovieImage, TextView moviePremuim, FrameLayout rootLayout) {
    // Superclass initialisation comes first; only then are the three views stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMovieImage = itemMovieImage;
    this.moviePremuim = moviePremuim;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static RowPlayerMoviesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerMoviesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root. False leaves it detached, with root only supplying
    // layout parameters.
    return ViewDataBinding.<RowPlayerMoviesListBinding>inflateInternal(inflater, R.layout.row_player_movies_list, root, attachToRoot, component);
  }

  @NonNull
  public static RowPlayerMoviesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerMoviesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned row itself.
    return ViewDataBinding.<RowPlayerMoviesListBinding>inflateInternal(inflater, R.layout.row_player_movies_list, null, false, component);
  }

  public static RowPlayerMoviesListBinding bind(@NonNull View view) {
    // Fetches the default component, possibly null, and defers to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowPlayerMoviesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a root view inflated from row_player_movies_list.
    return (RowPlayerMoviesListBinding)bind(component, view, R.layout.row_player_movies_list);
  }
}
