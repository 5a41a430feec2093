/*
 * Exposes the 35 views of the stream-detail layout as final fields, set once by a constructor
 * whose parameters follow the fields in ASCII name order. PlayButtonIcon comes first because
 * uppercase sorts before lowercase. Static inflate and bind factories create or attach a binding
 * for item_stream_detail through the library. They return this type, and the deprecated overloads
 * that accept an explicit component do the work.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The views span several types, including seven FrameLayout, eight TextView, six ImageView, five
 * LinearLayout and three ProgressBar fields. Views of the same type can be mixed up without a
 * compile error.
 */
public abstract class ItemStreamDetailBinding extends ViewDataBinding {
  /**
   * This field is a LinearLayout, so code using it gets container methods, not image methods.
   */
  @NonNull
  public final LinearLayout PlayButtonIcon;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * This is the Material AppBarLayout, which takes part in CoordinatorLayout scrolling behaviour
   * together with myCoordinatorLayout.
   */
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
  public final FrameLayout cardPosterSmall;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView epResumeTitle;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final ImageView imageMoviePoster;

  @NonNull
  public final ImageView imageMoviePosterSmall;

  /**
   * A NestedScrollView holds one direct child and can cooperate with nested scrolling parents such
   * as a CoordinatorLayout.
   */
  @NonNull
  public final NestedScrollView itemDetailContainer;

  @NonNull
  public final TextView liveBadge;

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
  public final LinearLayout relatedNotFound;

  @NonNull
  public final ImageView report;

  @NonNull
  public final LinearLayout resumeLinear;

  @NonNull
  public final LinearLayout resumePlayProgress;

  /**
   * Three ProgressBar fields sit next to each other (progressBar, resumeProgressBar,
   * resumeProgressCheck), so a wrong argument order here would go unnoticed by the compiler.
   */
  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final ProgressBar resumeProgressCheck;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView rvMylike;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView textMovieTitle;

  @NonNull
  public final TextView textOverviewLabel;

  @NonNull
  public final TextView timeRemaning;

  /**
   * This is the AppCompat Toolbar, the type AppCompatActivity.setSupportActionBar expects, not the
   * framework android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewMovieViews;

  /**
   * Callers must pass the 35 views in exactly this sorted order. When a view is added to the
   * layout, its parameter and field go at their sorted position, and every caller's argument list
   * shifts to match.
   */
  protected ItemStreamDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout PlayButtonIcon, FrameLayout adViewContainer, AppBarLayout appbar,
      ImageView backbutton, LinearLayout bannerContainer, FrameLayout bannerContainerIron,
      FrameLayout bottomSheet, FrameLayout cardPosterSmall, ConstraintLayout constraintLayout,
      TextView epResumeTitle, ImageView favoriteIcon, FrameLayout flAdplaceholder,
      ImageView imageMoviePoster, ImageView imageMoviePosterSmall, NestedScrollView itemDetailContainer,
      TextView liveBadge, FrameLayout maxAdView, FrameLayout maxNativeAds, TextView mgenres,
      TextView moviePremuim, CoordinatorLayout myCoordinatorLayout, ProgressBar progressBar,
      LinearLayout relatedNotFound, ImageView report, LinearLayout resumeLinear,
      LinearLayout resumePlayProgress, ProgressBar resumeProgressBar, ProgressBar resumeProgressCheck,
      RecyclerView rvMylike, ImageView shareIcon, TextView textMovieTitle, TextView textOverviewLabel,
      TextView timeRemaning, Toolbar toolbar, TextView viewMovieViews) {
    // Fields are assigned only after the base class has stored the root, and each assignment
    // copies the same-named parameter one to one.
    super(_bindingComponent, _root, _localFieldCount);
    this.PlayButtonIcon = PlayButtonIcon;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.backbutton = backbutton;
    this.bannerContainer = bannerContainer;
    this.bannerContainerIron = bannerContainerIron;
    this.bottomSheet = bottomSheet;
    this.cardPosterSmall = cardPosterSmall;
    this.constraintLayout = constraintLayout;
    this.epResumeTitle = epResumeTitle;
    this.favoriteIcon = favoriteIcon;
    this.flAdplaceholder = flAdplaceholder;
    this.imageMoviePoster = imageMoviePoster;
    this.imageMoviePosterSmall = imageMoviePosterSmall;
    this.itemDetailContainer = itemDetailContainer;
    this.liveBadge = liveBadge;
    this.maxAdView = maxAdView;
    this.maxNativeAds = maxNativeAds;
    this.mgenres = mgenres;
    this.moviePremuim = moviePremuim;
    this.myCoordinatorLayout = myCoordinatorLayout;
    this.progressBar = progressBar;
    this.relatedNotFound = relatedNotFound;
    this.report = report;
    this.resumeLinear = resumeLinear;
    this.resumePlayProgress = resumePlayProgress;
    this.resumeProgressBar = resumeProgressBar;
    this.resumeProgressCheck = resumeProgressCheck;
    this.rvMylike = rvMylike;
    this.shareIcon = shareIcon;
    this.textMovieTitle = textMovieTitle;
    this.textOverviewLabel = textOverviewLabel;
    this.timeRemaning = timeRemaning;
    this.toolbar = toolbar;
    this.viewMovieViews = viewMovieViews;
  }

  @NonNull
  public static ItemStreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so both paths go through the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating by R.layout.item_stream_detail ties this class to that resource. With attachToRoot
    // true the tree joins root, and with false root only lends layout parameters.
    return ViewDataBinding.<ItemStreamDetailBinding>inflateInternal(inflater, R.layout.item_stream_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree stays detached and the XML root's
    // layout parameters are dropped by LayoutInflater.
    return ViewDataBinding.<ItemStreamDetailBinding>inflateInternal(inflater, R.layout.item_stream_detail, null, false, component);
  }

  public static ItemStreamDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStreamDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view passed in is the root of an item_stream_detail layout, because
    // that id is what the library binds against.
    return (ItemStreamDetailBinding)bind(component, view, R.layout.item_stream_detail);
  }
}
