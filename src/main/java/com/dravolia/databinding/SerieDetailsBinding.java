/*
 * Gives the serie_details layout a binding whose public final fields reference its views. These
 * range from the CoordinatorLayout, AppBarLayout and Toolbar down to the RecyclerViews, the
 * spinner, the progress bars and the badge TextViews. A concrete subclass passes every view to the
 * protected constructor, which stores each one in the field of the same name. Callers get an
 * instance through inflate, which builds a fresh tree from R.layout.serie_details, or through
 * bind, which wraps a tree already built from it. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated component-taking versions.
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
 * Needed because the shorter inflate and bind overloads call the deprecated overloads with an
 * explicit component.
 */
@SuppressWarnings("deprecation")
public abstract class SerieDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout NavigationTabLayout;

  /**
   * Six fields share the FrameLayout type: adViewContainer, bannerContainerIron, flAdplaceholder,
   * floatingCommentLayout, maxAdView and maxNativeAds. Using the wrong one still compiles, so
   * choose them by name.
   */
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
  public final FrameLayout maxNativeAds;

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
   * Typed as the library's SmartMaterialSpinner, so its own methods are reachable through this
   * field without a cast.
   */
  @NonNull
  public final SmartMaterialSpinner planetsSpinner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout ratingBadge;

  @NonNull
  public final TextView ratingText;

  /**
   * recyclerViewCastMovieDetail, recyclerViewEpisodes and rvMylike show nothing until each has an
   * adapter and a layout manager, set either in the layout or by the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewCastMovieDetail;

  @NonNull
  public final RecyclerView recyclerViewEpisodes;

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

  /**
   * NestedScrollView supports nested scrolling. This lets a CoordinatorLayout parent pass its
   * scroll events to the AppBarLayout when the layout gives the scroll view a scrolling behavior.
   */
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
   * Typed as the app's CornerRibbonView, so that class's own methods are reachable without a cast.
   */
  @NonNull
  public final CornerRibbonView smallPosterRating;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView textViewActivityMovieClassification;

  @NonNull
  public final TextView timeRemaning;

  /**
   * This is the androidx appcompat Toolbar, the type that AppCompatActivity.setSupportActionBar
   * accepts. The platform android.widget.Toolbar would not fit that call.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topResume;

  @NonNull
  public final LinearLayout trailerIcon;

  @NonNull
  public final TextView tvCommentBadgeCount;

  @NonNull
  public final TextView viewMovieRating;

  @NonNull
  public final TextView viewMovieViews;

  /**
   * Declared only as View, so without a cast only the base View API is available, such as
   * visibility and background.
   */
  @NonNull
  public final View viewPosterRedContour;

  protected SerieDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout NavigationTabLayout, FrameLayout adViewContainer, AppBarLayout appbar,
      ImageView backbutton, LinearLayout bannerContainer, FrameLayout bannerContainerIron,
      Button btnResumeWatching, CardView cardPosterSmall, ConstraintLayout constraintLayout,
      TextView dotGenre, LinearLayout episodesFiltre, ImageView episodesFiltreIcon,
      TextView episodesFiltreText, LinearLayout favoriteIcon, ImageView favoriteImage,
      FrameLayout flAdplaceholder, FloatingActionButton floatingCommentIcon,
      FrameLayout floatingCommentLayout, ImageView imageMoviePoster, ImageView imageMoviePosterSmall,
      TextView imdbText, LinearLayout linearResumeProgressBar, FrameLayout maxAdView,
      FrameLayout maxNativeAds, TextView mgenres, TextView mrelease, TextView mseason,
      LinearLayout notifyIcon, ImageView notifyImage, SmartMaterialSpinner planetsSpinner,
      ProgressBar progressBar, LinearLayout ratingBadge, TextView ratingText,
      RecyclerView recyclerViewCastMovieDetail, RecyclerView recyclerViewEpisodes, LinearLayout report,
      ImageView reportImage, LinearLayout resumePlay, TextView resumePlayTitle,
      ProgressBar resumeProgressBar, LinearLayout review, ImageView reviewImage, RecyclerView rvMylike,
      NestedScrollView scrollView, CoordinatorLayout serieCoordinator, TextView serieName,
      TextView serieOverview, TextView serieStatusBadge, TextView serieTitle, LinearLayout shareIcon,
      CornerRibbonView smallPosterRating, TextView statusBadge,
      TextView textViewActivityMovieClassification, TextView timeRemaning, Toolbar toolbar,
      LinearLayout topResume, LinearLayout trailerIcon, TextView tvCommentBadgeCount,
      TextView viewMovieRating, TextView viewMovieViews, View viewPosterRedContour) {
    // The three leading arguments go to ViewDataBinding unchanged, and this class does no further
    // setup with them.
    super(_bindingComponent, _root, _localFieldCount);
    this.NavigationTabLayout = NavigationTabLayout;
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
    this.maxNativeAds = maxNativeAds;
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
    this.viewMovieRating = viewMovieRating;
    this.viewMovieViews = viewMovieViews;
    this.viewPosterRedContour = viewPosterRedContour;
  }

  @NonNull
  public static SerieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this when a parent is at hand. It passes the default component, which is null if none
    // has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SerieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.serie_details through the data binding runtime. If
    // attachToRoot is true and root is non-null, the new tree is added to root. Otherwise a given
    // root only supplies layout parameters.
    return ViewDataBinding.<SerieDetailsBinding>inflateInternal(inflater, R.layout.serie_details, root, attachToRoot, component);
  }

  @NonNull
  public static SerieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this when there is no parent, for example an activity that will pass getRoot() of the
    // result to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SerieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the tree detached, so attaching it is the caller's job.
    return ViewDataBinding.<SerieDetailsBinding>inflateInternal(inflater, R.layout.serie_details, null, false, component);
  }

  public static SerieDetailsBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from serie_details, so no views are created here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SerieDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime maps R.layout.serie_details to a SerieDetailsBinding subclass.
    return (SerieDetailsBinding)bind(component, view, R.layout.serie_details);
  }
}
