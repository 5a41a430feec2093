/*
 * Keeps direct references to the views of the row_item_featured layout, so a featured row can be
 * filled without looking views up by id. Instances come from inflate, which builds the view tree
 * from that layout, or from bind, which attaches to a tree that already exists. Each overload
 * without a component argument fetches DataBindingUtil's default component and defers to its
 * deprecated twin, so every path ends in inflateInternal or the superclass bind. The seventeen
 * view fields are final and are set once in the constructor.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public abstract class RowItemFeaturedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout badgesContainer;

  @NonNull
  public final Button btnPremuim;

  @NonNull
  public final RelativeLayout customAdFeatured;

  @NonNull
  public final LinearLayout featutedMainInfo;

  /**
   * Typed as the app's GridItemImageView, like miniPoster, so its own members are reachable
   * without a cast.
   */
  @NonNull
  public final GridItemImageView itemMovieImage;

  @NonNull
  public final ImageView logoImageTop;

  @NonNull
  public final TextView mgenres;

  @NonNull
  public final GridItemImageView miniPoster;

  @NonNull
  public final CardView miniPosterCard;

  @NonNull
  public final TextView moviePremuim;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView selectedGenre;

  @NonNull
  public final TextView textMovieQuality;

  @NonNull
  public final TextView textMovieRelease;

  @NonNull
  public final TextView viewIslive;

  @NonNull
  public final TextView viewMovieRating;

  protected RowItemFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout badgesContainer, Button btnPremuim, RelativeLayout customAdFeatured,
      LinearLayout featutedMainInfo, GridItemImageView itemMovieImage, ImageView logoImageTop,
      TextView mgenres, GridItemImageView miniPoster, CardView miniPosterCard,
      TextView moviePremuim, TextView movietitle, ConstraintLayout rootLayout,
      TextView selectedGenre, TextView textMovieQuality, TextView textMovieRelease,
      TextView viewIslive, TextView viewMovieRating) {
    // The superclass is built first. _localFieldCount is how many observable variables it tracks,
    // and _root is what getRoot() later returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgesContainer = badgesContainer;
    this.btnPremuim = btnPremuim;
    this.customAdFeatured = customAdFeatured;
    this.featutedMainInfo = featutedMainInfo;
    this.itemMovieImage = itemMovieImage;
    this.logoImageTop = logoImageTop;
    this.mgenres = mgenres;
    this.miniPoster = miniPoster;
    this.miniPosterCard = miniPosterCard;
    this.moviePremuim = moviePremuim;
    this.movietitle = movietitle;
    this.rootLayout = rootLayout;
    this.selectedGenre = selectedGenre;
    this.textMovieQuality = textMovieQuality;
    this.textMovieRelease = textMovieRelease;
    this.viewIslive = viewIslive;
    this.viewMovieRating = viewMovieRating;
  }

  @NonNull
  public static RowItemFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been registered, which is why the deprecated
    // overload accepts a null component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowItemFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Otherwise root, if given, only
    // supplies layout parameters for the row's top view.
    return ViewDataBinding.<RowItemFeaturedBinding>inflateInternal(inflater, R.layout.row_item_featured, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowItemFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the top view gets no parent LayoutParams from its layout_ attributes,
    // and the row comes back detached.
    return ViewDataBinding.<RowItemFeaturedBinding>inflateInternal(inflater, R.layout.row_item_featured, null, false, component);
  }

  public static RowItemFeaturedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowItemFeaturedBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass helper resolves the binding for this layout id. The cast holds only when view
    // is the root of a row_item_featured tree.
    return (RowItemFeaturedBinding)bind(component, view, R.layout.row_item_featured);
  }
}
