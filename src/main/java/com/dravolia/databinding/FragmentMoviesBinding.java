/*
 * Wraps the inflated fragment_movies layout and keeps references to its filter bar, its three
 * filter labels, the page title, the leanback VerticalGridView and the progress bar. inflate
 * builds the view tree and always hands it to bind. bind resolves each ID once and either returns
 * an instance with every field set or throws NullPointerException naming the first ID it could not
 * find. The root must be a ConstraintLayout.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

/**
 * The fields are final and set only by the private constructor, which only bind calls, so holders
 * can rely on each being non-null.
 */
public final class FragmentMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterNetworkText;

  @NonNull
  public final TextView filterSortText;

  @NonNull
  public final TextView filterYearText;

  @NonNull
  public final LinearLayout moviesFilterBar;

  @NonNull
  public final VerticalGridView moviesGrid;

  @NonNull
  public final TextView moviesPageTitle;

  @NonNull
  public final ProgressBar moviesProgress;

  private FragmentMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filterNetworkText, @NonNull TextView filterSortText,
      @NonNull TextView filterYearText, @NonNull LinearLayout moviesFilterBar,
      @NonNull VerticalGridView moviesGrid, @NonNull TextView moviesPageTitle,
      @NonNull ProgressBar moviesProgress) {
    this.rootView = rootView;
    this.filterNetworkText = filterNetworkText;
    this.filterSortText = filterSortText;
    this.filterYearText = filterYearText;
    this.moviesFilterBar = moviesFilterBar;
    this.moviesGrid = moviesGrid;
    this.moviesPageTitle = moviesPageTitle;
    this.moviesProgress = moviesProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; attaching is done separately
    // below, so root stays the layout's own root. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are tried in this order: filter_network_text, filter_sort_text, filter_year_text,
   * movies_filter_bar, movies_grid, movies_page_title, movies_progress. If both the sort and year
   * labels are absent, only filter_sort_text is reported.
   */
  @NonNull
  public static FragmentMoviesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.filter_network_text;
      TextView filterNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (filterNetworkText == null) {
        break missingId;
      }

      id = R.id.filter_sort_text;
      TextView filterSortText = ViewBindings.findChildViewById(rootView, id);
      if (filterSortText == null) {
        break missingId;
      }

      id = R.id.filter_year_text;
      TextView filterYearText = ViewBindings.findChildViewById(rootView, id);
      if (filterYearText == null) {
        break missingId;
      }

      id = R.id.movies_filter_bar;
      LinearLayout moviesFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (moviesFilterBar == null) {
        break missingId;
      }

      id = R.id.movies_grid;
      VerticalGridView moviesGrid = ViewBindings.findChildViewById(rootView, id);
      if (moviesGrid == null) {
        break missingId;
      }

      id = R.id.movies_page_title;
      TextView moviesPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (moviesPageTitle == null) {
        break missingId;
      }

      id = R.id.movies_progress;
      ProgressBar moviesProgress = ViewBindings.findChildViewById(rootView, id);
      if (moviesProgress == null) {
        break missingId;
      }

      // The ConstraintLayout cast is tested only here, after all seven lookups succeeded.
      return new FragmentMoviesBinding((ConstraintLayout) rootView, filterNetworkText,
          filterSortText, filterYearText, moviesFilterBar, moviesGrid, moviesPageTitle,
          moviesProgress);
    }
    // id still holds the value set just before the failing lookup, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
