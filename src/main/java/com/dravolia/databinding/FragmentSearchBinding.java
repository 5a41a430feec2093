/*
 * Holds typed references to the views of the fragment_search layout, plus static factories that
 * create or attach a binding for it. Each view sits in a public final field that the protected
 * constructor assigns once, when a concrete subclass passes in the mapped views. The inflate
 * overloads build a new hierarchy from R.layout.fragment_search, while bind wraps a hierarchy that
 * already exists. The overloads without a component supply DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated ones, which do the work.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;

/**
 * Abstract and without change tracking of its own; instances are obtained through the static
 * factories below rather than built directly.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btClear;

  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final TextView btVoiceLang;

  @NonNull
  public final ImageButton btVoiceSearch;

  @NonNull
  public final RadioButton chipAll;

  @NonNull
  public final RadioButton chipAnimes;

  @NonNull
  public final RadioButton chipCasts;

  @NonNull
  public final RadioButton chipCollections;

  @NonNull
  public final RadioButton chipMovies;

  @NonNull
  public final RadioButton chipSeries;

  @NonNull
  public final RadioButton chipStreaming;

  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout linearMovies;

  @NonNull
  public final LinearLayout linearSuggested;

  @NonNull
  public final LinearLayout lytSuggestion;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerSuggestion;

  @NonNull
  public final RadioGroup rgSearchFilters;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RecyclerView rvSuggested;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout searchvalid;

  @NonNull
  public final TextView titlesResult;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btClear, ImageButton btClose, TextView btVoiceLang, ImageButton btVoiceSearch,
      RadioButton chipAll, RadioButton chipAnimes, RadioButton chipCasts,
      RadioButton chipCollections, RadioButton chipMovies, RadioButton chipSeries,
      RadioButton chipStreaming, FrameLayout constraintLayout, EditText etSearch,
      LinearLayout linearMovies, LinearLayout linearSuggested, LinearLayout lytSuggestion,
      TextView movietitle, LinearLayout noResults, ProgressBar progressBar,
      RecyclerView recyclerSuggestion, RadioGroup rgSearchFilters, RecyclerView rvSearch,
      RecyclerView rvSuggested, NestedScrollView scrollView, LinearLayout searchvalid,
      TextView titlesResult, Toolbar toolbar) {
    // _localFieldCount sizes the base class's table of observed fields; this class stores every
    // view reference after that call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btClear = btClear;
    this.btClose = btClose;
    this.btVoiceLang = btVoiceLang;
    this.btVoiceSearch = btVoiceSearch;
    this.chipAll = chipAll;
    this.chipAnimes = chipAnimes;
    this.chipCasts = chipCasts;
    this.chipCollections = chipCollections;
    this.chipMovies = chipMovies;
    this.chipSeries = chipSeries;
    this.chipStreaming = chipStreaming;
    this.constraintLayout = constraintLayout;
    this.etSearch = etSearch;
    this.linearMovies = linearMovies;
    this.linearSuggested = linearSuggested;
    this.lytSuggestion = lytSuggestion;
    this.movietitle = movietitle;
    this.noResults = noResults;
    this.progressBar = progressBar;
    this.recyclerSuggestion = recyclerSuggestion;
    this.rgSearchFilters = rgSearchFilters;
    this.rvSearch = rvSearch;
    this.rvSuggested = rvSuggested;
    this.scrollView = scrollView;
    this.searchvalid = searchvalid;
    this.titlesResult = titlesResult;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is true the new hierarchy is added to root. When it is false, root only
   * supplies layout parameters, and a null root supplies none.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_search under root and returns the binding created
    // for it; component may be null.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned root has no parent and no layout parameters from
    // one, so the caller must attach it.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View view) {
    // For a view hierarchy that already exists, such as one inflated elsewhere, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for view; the result is cast to
    // this abstract type.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
