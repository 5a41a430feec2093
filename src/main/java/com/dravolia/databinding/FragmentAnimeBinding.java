/*
 * Binds the fragment_anime layout: a ConstraintLayout root holding one LinearLayout, three
 * TextViews, a leanback VerticalGridView and a ProgressBar. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up the six children by id, one after another, and
 * stops at the first one that is absent. A complete set yields one instance whose public final
 * fields expose those views; a partial set throws instead, so no half-bound instance is ever
 * returned.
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

public final class FragmentAnimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout animeFilterBar;

  @NonNull
  public final TextView animeFilterSortText;

  @NonNull
  public final TextView animeFilterYearText;

  @NonNull
  public final VerticalGridView animeGrid;

  @NonNull
  public final TextView animePageTitle;

  @NonNull
  public final ProgressBar animeProgress;

  private FragmentAnimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animeFilterBar, @NonNull TextView animeFilterSortText,
      @NonNull TextView animeFilterYearText, @NonNull VerticalGridView animeGrid,
      @NonNull TextView animePageTitle, @NonNull ProgressBar animeProgress) {
    this.rootView = rootView;
    this.animeFilterBar = animeFilterBar;
    this.animeFilterSortText = animeFilterSortText;
    this.animeFilterYearText = animeFilterYearText;
    this.animeGrid = animeGrid;
    this.animePageTitle = animePageTitle;
    this.animeProgress = animeProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to take layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is this layout's root; attaching is done
    // separately, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_anime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked in alphabetical order of id name, so if both anime_grid and anime_progress are
      // missing, the error names anime_grid.
      id = R.id.anime_filter_bar;
      LinearLayout animeFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (animeFilterBar == null) {
        break missingId;
      }

      id = R.id.anime_filter_sort_text;
      TextView animeFilterSortText = ViewBindings.findChildViewById(rootView, id);
      if (animeFilterSortText == null) {
        break missingId;
      }

      id = R.id.anime_filter_year_text;
      TextView animeFilterYearText = ViewBindings.findChildViewById(rootView, id);
      if (animeFilterYearText == null) {
        break missingId;
      }

      id = R.id.anime_grid;
      // The found view is cast to VerticalGridView on assignment, so a view with this id but
      // another class throws ClassCastException rather than the missing-view error.
      VerticalGridView animeGrid = ViewBindings.findChildViewById(rootView, id);
      if (animeGrid == null) {
        break missingId;
      }

      id = R.id.anime_page_title;
      TextView animePageTitle = ViewBindings.findChildViewById(rootView, id);
      if (animePageTitle == null) {
        break missingId;
      }

      id = R.id.anime_progress;
      ProgressBar animeProgress = ViewBindings.findChildViewById(rootView, id);
      if (animeProgress == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the ConstraintLayout cast of the root is the last
      // step that can fail.
      return new FragmentAnimeBinding((ConstraintLayout) rootView, animeFilterBar,
          animeFilterSortText, animeFilterYearText, animeGrid, animePageTitle, animeProgress);
    }
    // id holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
