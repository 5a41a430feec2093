/*
 * Binds the item_history layout, the largest row here with fourteen views under a ConstraintLayout
 * root. These include a CardView, a RatingBar, a ProgressBar named resumeProgressBar, several
 * FrameLayouts and TextViews, and a plain ImageView for itemMovieImage. Callers inflate a fresh
 * row or bind an existing item_history view. The variants without a component supply
 * DataBindingUtil's default and forward to the deprecated ones, which pass R.layout.item_history
 * to ViewDataBinding.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class ItemHistoryBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout badgeSeasonEpisode;

  @NonNull
  public final CardView cardView;

  /**
   * A FrameLayout here, while ItemFavBinding's deleteFromHistory is an ImageButton. A click
   * handler written for one layout must be checked before reuse on the other.
   */
  @NonNull
  public final FrameLayout deleteFromHistory;

  @NonNull
  public final FrameLayout infoHistory;

  /**
   * A plain ImageView, unlike the GridItemImageView field of the same name in the other item
   * bindings.
   */
  @NonNull
  public final ImageView itemMovieImage;

  @NonNull
  public final LinearLayout lineaTime;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final FrameLayout playStatus;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeRemaning;

  @NonNull
  public final TextView tvSeasonEpisode;

  @NonNull
  public final TextView viewMovieRating;

  /**
   * Assigns fourteen views by position. Four FrameLayout slots and four TextView slots sit among
   * them, so a misordered call compiles but swaps views of the same type, such as playStatus and
   * infoHistory.
   */
  protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout badgeSeasonEpisode, CardView cardView, FrameLayout deleteFromHistory,
      FrameLayout infoHistory, ImageView itemMovieImage, LinearLayout lineaTime,
      TextView movietitle, FrameLayout playStatus, RatingBar ratingBar,
      ProgressBar resumeProgressBar, ConstraintLayout rootLayout, TextView timeRemaning,
      TextView tvSeasonEpisode, TextView viewMovieRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeSeasonEpisode = badgeSeasonEpisode;
    this.cardView = cardView;
    this.deleteFromHistory = deleteFromHistory;
    this.infoHistory = infoHistory;
    this.itemMovieImage = itemMovieImage;
    this.lineaTime = lineaTime;
    this.movietitle = movietitle;
    this.playStatus = playStatus;
    this.ratingBar = ratingBar;
    this.resumeProgressBar = resumeProgressBar;
    this.rootLayout = rootLayout;
    this.timeRemaning = timeRemaning;
    this.tvSeasonEpisode = tvSeasonEpisode;
    this.viewMovieRating = viewMovieRating;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Because the root is a ConstraintLayout, the row measures correctly only when a parent
    // supplies layout parameters. Passing the list as root with attachToRoot false gives it those
    // parameters without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the ConstraintLayout root is measured without the
    // width and height from item_history until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, null, false, component);
  }

  public static ItemHistoryBinding bind(@NonNull View view) {
    // The view passed in must have been inflated from item_history. The cast in the component
    // variant returns this type only for a view from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHistoryBinding)bind(component, view, R.layout.item_history);
  }
}
