/*
 * Gives typed access to the eleven views of the item_pinned layout, so a caller can set text,
 * rating and images without looking views up by id. Every inflate and bind method ends in the
 * data-binding runtime with R.layout.item_pinned. The runtime builds the concrete subclass, which
 * locates the views and hands them to the protected constructor. Overloads without a component
 * argument fill in the default component from DataBindingUtil.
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

public abstract class ItemPinnedBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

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
  public final LinearLayout pinnedRibbon;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView substitle;

  @NonNull
  public final TextView viewMovieRating;

  /**
   * Only subclasses call this, after finding each view. The fields are final, so the set of views
   * is fixed for the binding's life, and the first three arguments pass unchanged to the base
   * class.
   */
  protected ItemPinnedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout hasNewEpisodes, GridItemImageView itemMovieImage,
      TextView mgenres, TextView moviePremuim, TextView movietitle, LinearLayout pinnedRibbon,
      RatingBar ratingBar, ConstraintLayout rootLayout, TextView substitle,
      TextView viewMovieRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.hasNewEpisodes = hasNewEpisodes;
    this.itemMovieImage = itemMovieImage;
    this.mgenres = mgenres;
    this.moviePremuim = moviePremuim;
    this.movietitle = movietitle;
    this.pinnedRibbon = pinnedRibbon;
    this.ratingBar = ratingBar;
    this.rootLayout = rootLayout;
    this.substitle = substitle;
    this.viewMovieRating = viewMovieRating;
  }

  /**
   * When root is given, its layout parameters apply to the inflated view; with attachToRoot true
   * the view is also added to root at once.
   */
  @NonNull
  public static ItemPinnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPinnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPinnedBinding>inflateInternal(inflater, R.layout.item_pinned, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPinnedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPinnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view is inflated detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemPinnedBinding>inflateInternal(inflater, R.layout.item_pinned, null, false, component);
  }

  public static ItemPinnedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPinnedBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the result is cast; the view is
    // expected to come from item_pinned.
    return (ItemPinnedBinding)bind(component, view, R.layout.item_pinned);
  }
}
