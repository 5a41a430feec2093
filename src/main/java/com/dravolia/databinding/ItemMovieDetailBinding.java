/*
 * Holds typed, final references to the views of the item_movie_detail layout, so callers reach
 * each view without looking it up by id. The static inflate methods build the view tree from that
 * layout, and the bind methods wrap a view tree that already exists. Every overload without a
 * component fills in DataBindingUtil's default component and passes control to the deprecated
 * forms, which call into ViewDataBinding. The class never finds views itself: a concrete subclass
 * resolves them and hands them to the protected constructor in one fixed argument order, and the
 * fields never change after that.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.util.CornerRibbonView;
import com.dravolia.util.GridItemImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ItemMovieDetailBinding extends ViewDataBinding {
  /**
   * Each field below is final, marked non-null and assigned only in the constructor. Fields are
   * declared in the same order as the constructor parameters, with the capitalized names first as
   * they stand.
   */
  @NonNull
  public final LinearLayout DownloadButton;

  @NonNull
  public final LinearLayout NavigationTabLayout;

  @NonNull
  public final LinearLayout PlayButtonIcon;

  @NonNull
  public final LinearLayout RecycleViewTrailerLayout;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final RelativeLayout adcolonyAdContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backbutton;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final FrameLayout bannerContainerIron;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final CardView cardPosterSmall;

  /**
   * This is the layout's root view: the subclass fills it from slot 0 of the mapped bindings and
   * puts the layout tag on it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout downloadMovie;

  @NonNull
  public final GridItemImageView downloadMovieImage;

  @NonNull
  public final TextView epResumeTitle;

  @NonNull
  public final LinearLayout favoriteIcon;

  @NonNull
  public final GridItemImageView favoriteImage;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final FloatingActionButton floatingCommentIcon;

  @NonNull
  public final FrameLayout floatingCommentLayout;

  @NonNull
  public final ImageView imageMoviePoster;

  @NonNull
  public final ImageView imageMoviePosterSmall;

  @NonNull
  public final TextView imdbText;

  @NonNull
  public final NestedScrollView itemDetailContainer;

  @NonNull
  public final ImageView ivCollectionBackground;

  @NonNull
  public final CardView layoutCollectionsSection;

  @NonNull
  public final FrameLayout maxAdView;

  @NonNull
  public final FrameLayout maxNativeAds;

  @NonNull
  public final TextView mgenres;

  @NonNull
  public final TextView moviePremuim;

  @NonNull
  public final CoordinatorLayout myCoordinatorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout ratingBadge;

  @NonNull
  public final TextView ratingText;

  /**
   * The RecyclerView fields are exposed as found; nothing here gives them an adapter or a layout
   * manager, so the caller must set both before items appear.
   */
  @NonNull
  public final RecyclerView recyclerViewCastMovieDetail;

  @NonNull
  public final RecyclerView recyclerViewCollections;

  @NonNull
  public final LinearLayout relatedNotFound;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final GridItemImageView reportImage;

  @NonNull
  public final LinearLayout resumeLinear;

  @NonNull
  public final LinearLayout resumePlayProgress;

  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final ProgressBar resumeProgressCheck;

  @NonNull
  public final LinearLayout review;

  @NonNull
  public final GridItemImageView reviewImage;

  @NonNull
  public final RecyclerView rvMylike;

  @NonNull
  public final TextView serieName;

  @NonNull
  public final LinearLayout shareIcon;

  @NonNull
  public final CornerRibbonView smallPosterRating;

  @NonNull
  public final TextView textMovieOriginalTitle;

  @NonNull
  public final TextView textMovieRelease;

  @NonNull
  public final TextView textMovieTitle;

  @NonNull
  public final TextView textOverviewLabel;

  @NonNull
  public final TextView textViewActivityMovieClassification;

  @NonNull
  public final TextView timeRemaning;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topResume;

  @NonNull
  public final LinearLayout trailerIcon;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvCollectionTitle;

  @NonNull
  public final TextView tvCommentBadgeCount;

  @NonNull
  public final TextView viewMovieRating;

  @NonNull
  public final TextView viewMovieViews;

  /**
   * Typed only as View, so without a cast only base View methods are available on it.
   */
  @NonNull
  public final View viewPosterRedContour;

  /**
   * Takes the binding component, the root view and the count of observed local fields for the base
   * class, then one argument per field in declaration order. Arguments are matched only by
   * position: the subclass passes them from numbered slots. Swapping two parameters of the same
   * type would silently bind the wrong view, while a type mismatch would fail with a
   * ClassCastException at the subclass's cast.
   */
  protected ItemMovieDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout DownloadButton, LinearLayout NavigationTabLayout, LinearLayout PlayButtonIcon,
      LinearLayout RecycleViewTrailerLayout, FrameLayout adViewContainer,
      RelativeLayout adcolonyAdContainer, AppBarLayout appbar, ImageView backbutton,
      LinearLayout bannerContainer, FrameLayout bannerContainerIron, FrameLayout bottomSheet,
      CardView cardPosterSmall, ConstraintLayout constraintLayout, LinearLayout downloadMovie,
      GridItemImageView downloadMovieImage, TextView epResumeTitle, LinearLayout favoriteIcon,
      GridItemImageView favoriteImage, FrameLayout flAdplaceholder,
      FloatingActionButton floatingCommentIcon, FrameLayout floatingCommentLayout,
      ImageView imageMoviePoster, ImageView imageMoviePosterSmall, TextView imdbText,
      NestedScrollView itemDetailContainer, ImageView ivCollectionBackground,
      CardView layoutCollectionsSection, FrameLayout maxAdView, FrameLayout maxNativeAds,
      TextView mgenres, TextView moviePremuim, CoordinatorLayout myCoordinatorLayout,
      ProgressBar progressBar, LinearLayout ratingBadge, TextView ratingText,
      RecyclerView recyclerViewCastMovieDetail, RecyclerView recyclerViewCollections,
      LinearLayout relatedNotFound, LinearLayout report, GridItemImageView reportImage,
      LinearLayout resumeLinear, LinearLayout resumePlayProgress, ProgressBar resumeProgressBar,
      ProgressBar resumeProgressCheck, LinearLayout review, GridItemImageView reviewImage,
      RecyclerView rvMylike, TextView serieName, LinearLayout shareIcon,
      CornerRibbonView smallPosterRating, TextView textMovieOriginalTitle, TextView textMovieRelease,
      TextView textMovieTitle, TextView textOverviewLabel, TextView textViewActivityMovieClassification,
      TextView timeRemaning, Toolbar toolbar, LinearLayout topResume, LinearLayout trailerIcon,
      TextView tvCollectionCount, TextView tvCollectionTitle, TextView tvCommentBadgeCount,
      TextView viewMovieRating, TextView viewMovieViews, View viewPosterRedContour) {
    // The base class must be set up first; it stores the root and uses _localFieldCount for its
    // local field observers, and the subclass passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain reference assignments; no view is changed or configured here.
    this.DownloadButton = DownloadButton;
    this.NavigationTabLayout = NavigationTabLayout;
    this.PlayButtonIcon = PlayButtonIcon;
    this.RecycleViewTrailerLayout = RecycleViewTrailerLayout;
    this.adViewContainer = adViewContainer;
    this.adcolonyAdContainer = adcolonyAdContainer;
    this.appbar = appbar;
    this.backbutton = backbutton;
    this.bannerContainer = bannerContainer;
    this.bannerContainerIron = bannerContainerIron;
    this.bottomSheet = bottomSheet;
    this.cardPosterSmall = cardPosterSmall;
    this.constraintLayout = constraintLayout;
    this.downloadMovie = downloadMovie;
    this.downloadMovieImage = downloadMovieImage;
    this.epResumeTitle = epResumeTitle;
    this.favoriteIcon = favoriteIcon;
    this.favoriteImage = favoriteImage;
    this.flAdplaceholder = flAdplaceholder;
    this.floatingCommentIcon = floatingCommentIcon;
    this.floatingCommentLayout = floatingCommentLayout;
    this.imageMoviePoster = imageMoviePoster;
    this.imageMoviePosterSmall = imageMoviePosterSmall;
    this.imdbText = imdbText;
    this.itemDetailContainer = itemDetailContainer;
    this.ivCollectionBackground = ivCollectionBackground;
    this.layoutCollectionsSection = layoutCollectionsSection;
    this.maxAdView = maxAdView;
    this.maxNativeAds = maxNativeAds;
    this.mgenres = mgenres;
    this.moviePremuim = moviePremuim;
    this.myCoordinatorLayout = myCoordinatorLayout;
    this.progressBar = progressBar;
    this.ratingBadge = ratingBadge;
    this.ratingText = ratingText;
    this.recyclerViewCastMovieDetail = recyclerViewCastMovieDetail;
    this.recyclerViewCollections = recyclerViewCollections;
    this.relatedNotFound = relatedNotFound;
    this.report = report;
    this.reportImage = reportImage;
    this.resumeLinear = resumeLinear;
    this.resumePlayProgress = resumePlayProgress;
    this.resumeProgressBar = resumeProgressBar;
    this.resumeProgressCheck = resumeProgressCheck;
    this.review = review;
    this.reviewImage = reviewImage;
    this.rvMylike = rvMylike;
    this.serieName = serieName;
    this.shareIcon = shareIcon;
    this.smallPosterRating = smallPosterRating;
    this.textMovieOriginalTitle = textMovieOriginalTitle;
    this.textMovieRelease = textMovieRelease;
    this.textMovieTitle = textMovieTitle;
    this.textOverviewLabel = textOverviewLabel;
    this.textViewActivityMovieClassification = textViewActivityMovieClassification;
    this.timeRemaning = timeRemaning;
    this.toolbar = toolbar;
    this.topResume = topResume;
    this.trailerIcon = trailerIcon;
    this.tvCollectionCount = tvCollectionCount;
    this.tvCollectionTitle = tvCollectionTitle;
    this.tvCommentBadgeCount = tvCommentBadgeCount;
    this.viewMovieRating = viewMovieRating;
    this.viewMovieViews = viewMovieViews;
    this.viewPosterRedContour = viewPosterRedContour;
  }

  @NonNull
  public static ItemMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component; the caller must add
    // the returned root view to a hierarchy itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMovieDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. A non-null root lets
    // LayoutInflater apply the layout's own layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_movie_detail through ViewDataBinding.inflateInternal; the explicit
    // type argument fixes the result to this binding type.
    return ViewDataBinding.<ItemMovieDetailBinding>inflateInternal(inflater, R.layout.item_movie_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot set to false.
    return ViewDataBinding.<ItemMovieDetailBinding>inflateInternal(inflater, R.layout.item_movie_detail, null, false, component);
  }

  public static ItemMovieDetailBinding bind(@NonNull View view) {
    // Wraps an existing view tree using the default component; the view passed should be the root
    // inflated from item_movie_detail.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMovieDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up a binding for the view under this layout id and casts it down; the cast assumes
    // that lookup returns an ItemMovieDetailBinding.
    return (ItemMovieDetailBinding)bind(component, view, R.layout.item_movie_detail);
  }
}
