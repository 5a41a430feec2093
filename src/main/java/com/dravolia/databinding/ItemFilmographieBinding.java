/*
 * Holds the four views of the item_filmographie layout: a badge text, an image, a name text and a
 * LinearLayout root. An instance comes from an inflate overload, which builds a new view tree, or
 * from bind, which wraps an existing one. Every public path without a component fills in
 * DataBindingUtil's default component and forwards to a deprecated variant that names
 * R.layout.item_filmographie for ViewDataBinding.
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

import com.dravolia.R;

public abstract class ItemFilmographieBinding extends ViewDataBinding {

  @NonNull
  public final TextView badgeType;

  @NonNull
  public final ImageView imageMovie;

  @NonNull
  public final TextView movieName;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Every argument after _localFieldCount lands in the field of the same name. The two TextViews
   * are adjacent, so a call that swaps them would compile but write badge text into the name view.
   */
  protected ItemFilmographieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeType, ImageView imageMovie, TextView movieName, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeType = badgeType;
    this.imageMovie = imageMovie;
    this.movieName = movieName;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemFilmographieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched at each call, so a component set later through
    // DataBindingUtil applies to bindings inflated after that point.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmographieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id here is what ties both inflate paths to item_filmographie.
    return ViewDataBinding.<ItemFilmographieBinding>inflateInternal(inflater, R.layout.item_filmographie, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilmographieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches, which suits a caller that adds the view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmographieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFilmographieBinding>inflateInternal(inflater, R.layout.item_filmographie, null, false, component);
  }

  public static ItemFilmographieBinding bind(@NonNull View view) {
    // Wraps a view that is already on screen instead of inflating a new tree. The view must come
    // from item_filmographie for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilmographieBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFilmographieBinding)bind(component, view, R.layout.item_filmographie);
  }
}
