/*
 * Provides the ten views of the item_movie layout under a ConstraintLayout root. These include a
 * CardView, a RatingBar, a GridItemImageView, five TextViews and a LinearLayout named
 * hasNewEpisodes. A row is created through an inflate overload or recovered from an existing view
 * through bind. The overloads without a component fetch DataBindingUtil's default and delegate to
 * the deprecated component-taking methods, which pass R.layout.item_movie to ViewDataBinding.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ItemMovieBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  /**
   * A LinearLayout in this layout but a TextView in ItemGenreBinding, so text cannot be set on it
   * directly as in the genre row.
   */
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
  public final TextView substitle;

  @NonNull
  public final TextView viewMovieRating;

  /**
   * Ten views arrive in field order. mgenres, moviePremuim, movietitle, substitle and
   * viewMovieRating are consecutive or near TextView slots, so a reordered call still compiles but
   * shows, say, the genres in the title view.
   */
  protected ItemMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout hasNewEpisodes, GridItemImageView itemMovieImage,
      TextView mgenres, TextView moviePremuim, TextView movietitle, RatingBar ratingBar,
      ConstraintLayout rootLayout, TextView substitle, TextView viewMovieRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.hasNewEpisodes = hasNewEpisodes;
    this.itemMovieImage = itemMovieImage;
    this.mgenres = mgenres;
    this.moviePremuim = moviePremuim;
    this.movietitle = movietitle;
    this.ratingBar = ratingBar;
    this.rootLayout = rootLayout;
    this.substitle = substitle;
    this.viewMovieRating = viewMovieRating;
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a RecyclerView row, root should be the list and attachToRoot false. The ConstraintLayout
    // root then gets its layout parameters while the RecyclerView adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMovieBinding>inflateInternal(inflater, R.layout.item_movie, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the row to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMovieBinding>inflateInternal(inflater, R.layout.item_movie, null, false, component);
  }

  public static ItemMovieBinding bind(@NonNull View view) {
    // Expects a view inflated from item_movie and returns a binding that reaches all ten of its
    // views without findViewById lookups.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMovieBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMovieBinding)bind(component, view, R.layout.item_movie);
  }
}
