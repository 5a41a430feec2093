/*
 * Declares the binding for the upcoming_titles_overview layout. It holds ten views from that
 * layout as final, non-null fields: an app bar with a toolbar, two image views, four text views, a
 * LinearLayout container and a TubiLoadingView. It declares no bindable variables, so callers read
 * and write the views directly. Instances come from the static inflate and bind overloads, which
 * all resolve to the library helpers with this layout's id; the shorter overloads fill in the
 * default binding component.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.tubitv.ui.TubiLoadingView;

public abstract class UpcomingTitlesOverviewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView logoImageTop;

  @NonNull
  public final LinearLayout lytProgress;

  @NonNull
  public final TextView mReleaseDate;

  @NonNull
  public final ImageView movieImage;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final TextView mplot;

  @NonNull
  public final TextView mtv;

  @NonNull
  public final TubiLoadingView progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns each view exactly once. The parameter order must match the subclass's call: several
   * parameters share the TextView and ImageView types, so a swap would compile but bind the wrong
   * view.
   */
  protected UpcomingTitlesOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView logoImageTop, LinearLayout lytProgress,
      TextView mReleaseDate, ImageView movieImage, TextView movietitle, TextView mplot, TextView mtv,
      TubiLoadingView progressBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.logoImageTop = logoImageTop;
    this.lytProgress = lytProgress;
    this.mReleaseDate = mReleaseDate;
    this.movieImage = movieImage;
    this.movietitle = movietitle;
    this.mplot = mplot;
    this.mtv = mtv;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  /**
   * Attaches the inflated root to root only when attachToRoot is true; root may be null.
   */
  @NonNull
  public static UpcomingTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id so inflateInternal inflates upcoming_titles_overview and returns its
   * binding cast to this type.
   */
  @NonNull
  @Deprecated
  public static UpcomingTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<UpcomingTitlesOverviewBinding>inflateInternal(inflater, R.layout.upcoming_titles_overview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UpcomingTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates without a parent and leaves the result detached.
   */
  @NonNull
  @Deprecated
  public static UpcomingTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<UpcomingTitlesOverviewBinding>inflateInternal(inflater, R.layout.upcoming_titles_overview, null, false, bindingComponent);
  }

  public static UpcomingTitlesOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for an existing view of this layout, cast to this type.
   */
  @Deprecated
  public static UpcomingTitlesOverviewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (UpcomingTitlesOverviewBinding)bind(bindingComponent, view, R.layout.upcoming_titles_overview);
  }
}
