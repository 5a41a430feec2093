/*
 * Binds the fragment_dubbed layout: a ConstraintLayout root with seven children, namely a
 * LinearLayout, four TextViews, a leanback VerticalGridView and a ProgressBar. Both inflate
 * overloads inflate the layout and hand its root to bind. bind resolves the children by id in
 * alphabetical order and throws at the first one not found, naming its id. Only a complete match
 * produces an instance, whose public final fields hold those views and nothing else.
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

public final class FragmentDubbedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dubbedFilterBar;

  @NonNull
  public final TextView dubbedFilterNetworkText;

  @NonNull
  public final TextView dubbedFilterSortText;

  @NonNull
  public final TextView dubbedFilterYearText;

  @NonNull
  public final VerticalGridView dubbedGrid;

  @NonNull
  public final TextView dubbedPageTitle;

  @NonNull
  public final ProgressBar dubbedProgress;

  /**
   * Private, so instances come only from bind; the four TextView parameters sit side by side, so
   * swapping two of them would compile but put views in the wrong fields.
   */
  private FragmentDubbedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dubbedFilterBar, @NonNull TextView dubbedFilterNetworkText,
      @NonNull TextView dubbedFilterSortText, @NonNull TextView dubbedFilterYearText,
      @NonNull VerticalGridView dubbedGrid, @NonNull TextView dubbedPageTitle,
      @NonNull ProgressBar dubbedProgress) {
    this.rootView = rootView;
    this.dubbedFilterBar = dubbedFilterBar;
    this.dubbedFilterNetworkText = dubbedFilterNetworkText;
    this.dubbedFilterSortText = dubbedFilterSortText;
    this.dubbedFilterYearText = dubbedFilterYearText;
    this.dubbedGrid = dubbedGrid;
    this.dubbedPageTitle = dubbedPageTitle;
    this.dubbedProgress = dubbedProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDubbedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent to take layout params from, and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDubbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so inflate returns this layout's own root; attaching happens only
    // when asked, and then the parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dubbed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDubbedBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked in alphabetical order of id name, so if dubbed_filter_sort_text and dubbed_grid
      // are both missing, the error names dubbed_filter_sort_text.
      id = R.id.dubbed_filter_bar;
      // The search covers the views below the root, and the result is cast to the declared type,
      // so a view with this id but another class throws ClassCastException here.
      LinearLayout dubbedFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (dubbedFilterBar == null) {
        break missingId;
      }

      id = R.id.dubbed_filter_network_text;
      TextView dubbedFilterNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (dubbedFilterNetworkText == null) {
        break missingId;
      }

      id = R.id.dubbed_filter_sort_text;
      TextView dubbedFilterSortText = ViewBindings.findChildViewById(rootView, id);
      if (dubbedFilterSortText == null) {
        break missingId;
      }

      id = R.id.dubbed_filter_year_text;
      TextView dubbedFilterYearText = ViewBindings.findChildViewById(rootView, id);
      if (dubbedFilterYearText == null) {
        break missingId;
      }

      id = R.id.dubbed_grid;
      VerticalGridView dubbedGrid = ViewBindings.findChildViewById(rootView, id);
      if (dubbedGrid == null) {
        break missingId;
      }

      id = R.id.dubbed_page_title;
      TextView dubbedPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (dubbedPageTitle == null) {
        break missingId;
      }

      id = R.id.dubbed_progress;
      ProgressBar dubbedProgress = ViewBindings.findChildViewById(rootView, id);
      if (dubbedProgress == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets every field be
      // @NonNull.
      return new FragmentDubbedBinding((ConstraintLayout) rootView, dubbedFilterBar,
          dubbedFilterNetworkText, dubbedFilterSortText, dubbedFilterYearText, dubbedGrid,
          dubbedPageTitle, dubbedProgress);
    }
    // id holds the value assigned just before the failing lookup, which getResourceName turns into
    // its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
