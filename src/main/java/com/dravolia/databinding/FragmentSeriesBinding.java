/*
 * Wraps the inflated fragment_series layout and keeps references to its filter bar, its network,
 * sort and year filter labels, the page title, the leanback VerticalGridView and the progress bar.
 * Both inflate overloads create the tree and pass it to bind. bind searches each ID once and
 * either returns a complete instance or throws NullPointerException naming the first absent view.
 * The root has to be a ConstraintLayout for the final cast to succeed.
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
 * Only bind can create an instance through the private constructor, so every public field is
 * guaranteed non-null once one exists.
 */
public final class FragmentSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout seriesFilterBar;

  @NonNull
  public final TextView seriesFilterNetworkText;

  @NonNull
  public final TextView seriesFilterSortText;

  @NonNull
  public final TextView seriesFilterYearText;

  @NonNull
  public final VerticalGridView seriesGrid;

  @NonNull
  public final TextView seriesPageTitle;

  @NonNull
  public final ProgressBar seriesProgress;

  private FragmentSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout seriesFilterBar, @NonNull TextView seriesFilterNetworkText,
      @NonNull TextView seriesFilterSortText, @NonNull TextView seriesFilterYearText,
      @NonNull VerticalGridView seriesGrid, @NonNull TextView seriesPageTitle,
      @NonNull ProgressBar seriesProgress) {
    this.rootView = rootView;
    this.seriesFilterBar = seriesFilterBar;
    this.seriesFilterNetworkText = seriesFilterNetworkText;
    this.seriesFilterSortText = seriesFilterSortText;
    this.seriesFilterYearText = seriesFilterYearText;
    this.seriesGrid = seriesGrid;
    this.seriesPageTitle = seriesPageTitle;
    this.seriesProgress = seriesProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root; the parent only
    // provides layout parameters. attachToParent true with a null parent fails with
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The filter bar is looked up first and series_progress last. For example, if series_grid is
   * missing, id is R.id.series_grid at the break, and series_page_title and series_progress are
   * never searched.
   */
  @NonNull
  public static FragmentSeriesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.series_filter_bar;
      LinearLayout seriesFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (seriesFilterBar == null) {
        break missingId;
      }

      id = R.id.series_filter_network_text;
      TextView seriesFilterNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (seriesFilterNetworkText == null) {
        break missingId;
      }

      id = R.id.series_filter_sort_text;
      TextView seriesFilterSortText = ViewBindings.findChildViewById(rootView, id);
      if (seriesFilterSortText == null) {
        break missingId;
      }

      id = R.id.series_filter_year_text;
      TextView seriesFilterYearText = ViewBindings.findChildViewById(rootView, id);
      if (seriesFilterYearText == null) {
        break missingId;
      }

      id = R.id.series_grid;
      VerticalGridView seriesGrid = ViewBindings.findChildViewById(rootView, id);
      if (seriesGrid == null) {
        break missingId;
      }

      id = R.id.series_page_title;
      TextView seriesPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesPageTitle == null) {
        break missingId;
      }

      id = R.id.series_progress;
      ProgressBar seriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (seriesProgress == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast to ConstraintLayout is the last
      // check and throws ClassCastException for any other root type.
      return new FragmentSeriesBinding((ConstraintLayout) rootView, seriesFilterBar,
          seriesFilterNetworkText, seriesFilterSortText, seriesFilterYearText, seriesGrid,
          seriesPageTitle, seriesProgress);
    }
    // The resource name for id ends the exception message, and only one name is reported per
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
