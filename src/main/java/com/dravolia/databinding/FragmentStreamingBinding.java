/*
 * Exposes the views of the fragment_streaming layout, among them an AppBarLayout, a
 * SwipeRefreshLayout, a RecyclerView and a SmartMaterialSpinner, as non-null public final fields.
 * A concrete subclass supplies the mapped views to the protected constructor, which assigns each
 * field once. The static inflate overloads create a new hierarchy from
 * R.layout.fragment_streaming, and bind attaches to one that already exists; the component-less
 * versions pass DataBindingUtil.getDefaultComponent() to the deprecated versions that do the work.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.dravolia.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract with no binding logic of its own; callers reach instances through the static factories
 * below.
 */
public abstract class FragmentStreamingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout filterBtn;

  @NonNull
  public final ImageView logoImageTop;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearLayout noMoviesFound;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final SmartMaterialSpinner planetsSpinner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectedGenre;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textViewSelectAnotherGenre;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentStreamingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ConstraintLayout constraintLayout, LinearLayout filterBtn,
      ImageView logoImageTop, CoordinatorLayout mainContent, LinearLayout noMoviesFound,
      TextView noResults, SmartMaterialSpinner planetsSpinner, ProgressBar progressBar,
      RecyclerView recyclerView, NestedScrollView scrollView, TextView selectedGenre,
      SwipeRefreshLayout swipeContainer, TextView textViewSelectAnotherGenre, Toolbar toolbar) {
    // The base class receives the component, root and observed-field count first; every view
    // reference is then stored exactly once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.constraintLayout = constraintLayout;
    this.filterBtn = filterBtn;
    this.logoImageTop = logoImageTop;
    this.mainContent = mainContent;
    this.noMoviesFound = noMoviesFound;
    this.noResults = noResults;
    this.planetsSpinner = planetsSpinner;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.selectedGenre = selectedGenre;
    this.swipeContainer = swipeContainer;
    this.textViewSelectAnotherGenre = textViewSelectAnotherGenre;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new hierarchy to root; false uses root, when it is not null, only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; inflateInternal inflates R.layout.fragment_streaming and returns the
    // binding created for it.
    return ViewDataBinding.<FragmentStreamingBinding>inflateInternal(inflater, R.layout.fragment_streaming, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root carries no parent or parent-derived
    // layout parameters and the caller attaches it.
    return ViewDataBinding.<FragmentStreamingBinding>inflateInternal(inflater, R.layout.fragment_streaming, null, false, component);
  }

  @NonNull
  public static FragmentStreamingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id R.layout.fragment_streaming tells the base class which binding to build for
    // view; the result is cast to this abstract type.
    return (FragmentStreamingBinding)bind(component, view, R.layout.fragment_streaming);
  }
}
