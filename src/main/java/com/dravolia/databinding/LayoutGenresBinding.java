/*
 * Declares the typed view fields for layout_genres and the static entry points that create a
 * binding or attach one to an existing view. Each inflate overload ends in inflateInternal with
 * R.layout.layout_genres, and each bind overload ends in the base class's bind for the same
 * layout. The overloads without a component take it from DataBindingUtil's default. Every field is
 * final and is set once, by the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The library grids' layout: four filter chips (network, genre, year, sort) with their labels, a
 * search button, the grid, the empty notice and the reset button.
 */
public abstract class LayoutGenresBinding extends ViewDataBinding {
  /**
   * All twelve fields are assigned only in the constructor and are marked non-null, so callers may
   * use them directly once the binding exists.
   */
  @NonNull
  public final LinearLayout filterBtn;

  @NonNull
  public final LinearLayout filterBtnAllgenres;

  @NonNull
  public final ImageView filterSearch;

  @NonNull
  public final FloatingActionButton floatingDelete;

  @NonNull
  public final LinearLayout noMoviesFound;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedGenre;

  @NonNull
  public final TextView selectedGenreAnother;

  @NonNull
  public final TextView selectedGenreAnothernetwork;

  @NonNull
  public final TextView selectedGenreLeft;

  @NonNull
  public final LinearLayout yearFilterBtn;

  @NonNull
  public final LinearLayout yearFilterBtnnetwork;

  /**
   * The views arrive in the order the subclass casts them from the mapped slots; _localFieldCount
   * is passed on to the base class, which sizes its observable-field tracking by it.
   */
  protected LayoutGenresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout filterBtn, LinearLayout filterBtnAllgenres, ImageView filterSearch,
      FloatingActionButton floatingDelete, LinearLayout noMoviesFound, RecyclerView recyclerView,
      TextView selectedGenre, TextView selectedGenreAnother, TextView selectedGenreAnothernetwork,
      TextView selectedGenreLeft, LinearLayout yearFilterBtn, LinearLayout yearFilterBtnnetwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterBtn = filterBtn;
    this.filterBtnAllgenres = filterBtnAllgenres;
    this.filterSearch = filterSearch;
    this.floatingDelete = floatingDelete;
    this.noMoviesFound = noMoviesFound;
    this.recyclerView = recyclerView;
    this.selectedGenre = selectedGenre;
    this.selectedGenreAnother = selectedGenreAnother;
    this.selectedGenreAnothernetwork = selectedGenreAnothernetwork;
    this.selectedGenreLeft = selectedGenreLeft;
    this.yearFilterBtn = yearFilterBtn;
    this.yearFilterBtnnetwork = yearFilterBtnnetwork;
  }

  @NonNull
  public static LayoutGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under the optional parent; with attachToRoot false, the returned binding's root
    // still has to be added to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutGenresBinding>inflateInternal(inflater, R.layout.layout_genres, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGenresBinding inflate(@NonNull LayoutInflater inflater) {
    // This parentless form passes null and false, so no layout params from a parent are applied to
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGenresBinding>inflateInternal(inflater, R.layout.layout_genres, null, false, component);
  }

  public static LayoutGenresBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_genres; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGenresBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes R.layout.layout_genres, so the base class binds the view as this layout before the
    // cast.
    return (LayoutGenresBinding)bind(component, view, R.layout.layout_genres);
  }
}
