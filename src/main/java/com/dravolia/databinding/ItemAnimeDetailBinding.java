/*
 * Holds a final, non-null reference to each view of the item_anime_detail layout, plus static
 * factories that inflate that layout or attach to a tree that is already inflated. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.item_anime_detail, and every bind
 * overload ends in ViewDataBinding.bind with the same id, so that layout id is the only link
 * between this type and its XML. A concrete subclass finds the views and passes them to the
 * protected constructor, which stores each one once. Callers then use the fields instead of
 * looking views up by id.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.dravolia.R;
import com.dravolia.util.CornerRibbonView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The class is abstract because finding the views and running the bindings are done in a subclass.
 * Callers get that subclass from the static factories and work only with the fields declared here.
 */
public abstract class ItemAnimeDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null, so callers may use it without a null check. The
   * constructor assigns it once. Holding the binding keeps every referenced view, and so the
   * views' tree, reachable.
   */
  @NonNull
  public final LinearLayout NavigationTabLayout;

  @NonNull
  public final LinearLayout RecycleViewTrailerLayout;

  @NonNull
  public final FrameLayout VungleBannerContainerIron;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backbutton;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final FrameLayout bannerContainerIron;

  @NonNull
  public final Button btnResumeWatching;

  @NonNull
  public final CardView cardPosterSmall;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView dotGenre;

  @NonNull
  public final LinearLayout episodesFiltre;

  @NonNull
  public final ImageView episodesFiltreIcon;

  @NonNull
  public final TextView episodesFiltreText;

  @NonNull
  public final LinearLayout favoriteIcon;

  @NonNull
  public final ImageView favoriteImage;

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
  public final LinearLayout linearResumeProgressBar;

  @NonNull
  public final FrameLayout maxAdView;

  @NonNull
  public final TextView mgenres;

  @NonNull
  public final TextView mrelease;

  @NonNull
  public final TextView mseason;

  @NonNull
  public final LinearLayout notifyIcon;

  @NonNull
  public final ImageView notifyImage;

  /**
   * planetsSpinner is typed as the library's SmartMaterialSpinner, so callers can use that class's
   * own methods without casting.
   */
  @NonNull
  public final SmartMaterialSpinner planetsSpinner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout ratingBadge;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final RecyclerView recyclerViewCastMovieDetail;

  @NonNull
  public final RecyclerView recyclerViewEpisodes;

  @NonNull
  public final LinearLayout relatedNotFound;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final ImageView reportImage;

  @NonNull
  public final LinearLayout resumePlay;

  @NonNull
  public final TextView resumePlayTitle;

  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final LinearLayout review;

  @NonNull
  public final ImageView reviewImage;

  @NonNull
  public final RecyclerView rvMylike;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CoordinatorLayout serieCoordinator;

  @NonNull
  public final TextView serieName;

  @NonNull
  public final TextView serieOverview;

  @NonNull
  public final TextView serieStatusBadge;

  @NonNull
  public final TextView serieTitle;

  @NonNull
  public final LinearLayout shareIcon;

  /**
   * smallPosterRating is typed as the app's CornerRibbonView, so that class's methods are open to
   * callers without a cast.
   */
  @NonNull
  public final CornerRibbonView smallPosterRating;

  @NonNull
  public final TextView statusBadge;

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
  public final TextView tvCommentBadgeCount;

  @NonNull
  public final RelativeLayout unityBannerViewContainer;

  @NonNull
  public final TextView viewMovieRating;

  @NonNull
  public final TextView viewMovieViews;

  /**
   * viewPosterRedContour is held only as View, so only the plain View API can be reached without a
   * cast.
   */
  @NonNull
  public final View viewPosterRedContour;

  /**
   * The constructor takes the binding component, the root view, the count of local observable
   * fields, and then one view per field in declaration order. The subclass must keep that order
   * exactly. Swapping two arguments of the same type, such as two TextViews, still compiles but
   * stores the wrong view in each field.
   */
  protected ItemAnimeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout NavigationTabLayout, LinearLayout RecycleViewTrailerLayout,
      FrameLayout VungleBannerContainerIron, FrameLayout adViewContainer, AppBarLayout appbar,
      ImageView backbutton, LinearLayout bannerContainer, FrameLayout bannerContainerIron,
      Button btnResumeWatching, CardView cardPosterSmall, ConstraintLayout constraintLayout,
      TextView dotGenre, LinearLayout episodesFiltre, ImageView episodesFiltreIcon,
      TextView episodesFiltreText, LinearLayout favoriteIcon, ImageView favoriteImage,
      FrameLayout flAdplaceholder, FloatingActionButton floatingCommentIcon,
      FrameLayout floatingCommentLayout, ImageView imageMoviePoster, ImageView imageMoviePosterSmall,
      TextView imdbText, LinearLayout linearResumeProgressBar, FrameLayout maxAdView,
      TextView mgenres, TextView mrelease, TextView mseason, LinearLayout notifyIcon,
      ImageView notifyImage, SmartMaterialSpinner planetsSpinner, ProgressBar progressBar,
      LinearLayout ratingBadge, TextView ratingText, RecyclerView recyclerViewCastMovieDetail,
      RecyclerView recyclerViewEpisodes, LinearLayout relatedNotFound, LinearLayout report,
      ImageView reportImage, LinearLayout resumePlay, TextView resumePlayTitle,
      ProgressBar resumeProgressBar, LinearLayout review, ImageView reviewImage,
      RecyclerView rvMylike, NestedScrollView scrollView, CoordinatorLayout serieCoordinator,
      TextView serieName, TextView serieOverview, TextView serieStatusBadge, TextView serieTitle,
      LinearLayout shareIcon, CornerRibbonView smallPosterRating, TextView statusBadge,
      TextView textViewActivityMovieClassification, TextView timeRemaning, Toolbar toolbar,
      LinearLayout topResume, LinearLayout trailerIcon, TextView tvCommentBadgeCount,
      RelativeLayout unityBannerViewContainer, TextView viewMovieRating, TextView viewMovieViews,
      View viewPosterRedContour) {
    // Passes the component, root and local field count to ViewDataBinding, which keeps them for
    // getRoot(), rebinding and observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    // These assignments do no null checks. The non-null contract on the fields depends on the
    // subclass passing real views.
    this.NavigationTabLayout = NavigationTabLayout;
    this.RecycleViewTrailerLayout = RecycleViewTrailerLayout;
    this.VungleBannerContainerIron = VungleBannerContainerIron;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.backbutton = backbutton;
    this.bannerContainer = bannerContainer;
    this.bannerContainerIron = bannerContainerIron;
    this.btnResumeWatching = btnResumeWatching;
    this.cardPosterSmall = cardPosterSmall;
    this.constraintLayout = constraintLayout;
    this.dotGenre = dotGenre;
    this.episodesFiltre = episodesFiltre;
    this.episodesFiltreIcon = episodesFiltreIcon;
    this.episodesFiltreText = episodesFiltreText;
    this.favoriteIcon = favoriteIcon;
    this.favoriteImage = favoriteImage;
    this.flAdplaceholder = flAdplaceholder;
    this.floatingCommentIcon = floatingCommentIcon;
    this.floatingCommentLayout = floatingCommentLayout;
    this.imageMoviePoster = imageMoviePoster;
    this.imageMoviePosterSmall = imageMoviePosterSmall;
    this.imdbText = imdbText;
    this.linearResumeProgressBar = linearResumeProgressBar;
    this.maxAdView = maxAdView;
    this.mgenres = mgenres;
    this.mrelease = mrelease;
    this.mseason = mseason;
    this.notifyIcon = notifyIcon;
    this.notifyImage = notifyImage;
    this.planetsSpinner = planetsSpinner;
    this.progressBar = progressBar;
    this.ratingBadge = ratingBadge;
    this.ratingText = ratingText;
    this.recyclerViewCastMovieDetail = recyclerViewCastMovieDetail;
    this.recyclerViewEpisodes = recyclerViewEpisodes;
    this.relatedNotFound = relatedNotFound;
    this.report = report;
    this.reportImage = reportImage;
    this.resumePlay = resumePlay;
    this.resumePlayTitle = resumePlayTitle;
    this.resumeProgressBar = resumeProgressBar;
    this.review = review;
    this.reviewImage = reviewImage;
    this.rvMylike = rvMylike;
    this.scrollView = scrollView;
    this.serieCoordinator = serieCoordinator;
    this.serieName = serieName;
    this.serieOverview = serieOverview;
    this.serieStatusBadge = serieStatusBadge;
    this.serieTitle = serieTitle;
    this.shareIcon = shareIcon;
    this.smallPosterRating = smallPosterRating;
    this.statusBadge = statusBadge;
    this.textViewActivityMovieClassification = textViewActivityMovieClassification;
    this.timeRemaning = timeRemaning;
    this.toolbar = toolbar;
    this.topResume = topResume;
    this.trailerIcon = trailerIcon;
    this.tvCommentBadgeCount = tvCommentBadgeCount;
    this.unityBannerViewContainer = unityBannerViewContainer;
    this.viewMovieRating = viewMovieRating;
    this.viewMovieViews = viewMovieViews;
    this.viewPosterRedContour = viewPosterRedContour;
  }

  /**
   * Inflates with a parent and uses whatever component DataBindingUtil holds as the default. With
   * attachToRoot false, the parent only supplies layout params for the new root, and the caller
   * decides when to add it.
   */
  @NonNull
  public static ItemAnimeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component. inflateInternal inflates
   * R.layout.item_anime_detail and returns the concrete binding built for it. When attachToRoot is
   * true, the new root is added to root, so root must then be non-null.
   */
  @NonNull
  @Deprecated
  public static ItemAnimeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAnimeDetailBinding>inflateInternal(inflater, R.layout.item_anime_detail, root, attachToRoot, component);
  }

  /**
   * Trace: inflate(inflater) goes to inflate(inflater, default component), which calls
   * inflateInternal(inflater, R.layout.item_anime_detail, null, false, component). The result has
   * no parent and no parent layout params until it is added somewhere.
   */
  @NonNull
  public static ItemAnimeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parentless form but with an explicit component. Parent is fixed at null and
   * attachToRoot at false.
   */
  @NonNull
  @Deprecated
  public static ItemAnimeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAnimeDetailBinding>inflateInternal(inflater, R.layout.item_anime_detail, null, false, component);
  }

  /**
   * Wraps a tree that is already inflated, using the default component. No new views are created.
   */
  public static ItemAnimeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component, the view and R.layout.item_anime_detail to ViewDataBinding.bind and
   * casts the result. The cast relies on view being the root of an item_anime_detail tree.
   */
  @Deprecated
  public static ItemAnimeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAnimeDetailBinding)bind(component, view, R.layout.item_anime_detail);
  }
}
