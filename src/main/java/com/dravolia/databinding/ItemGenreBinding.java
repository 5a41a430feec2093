/*
 * Exposes the seven views of the item_genre layout, five of them TextViews, around a LinearLayout
 * root. Each inflate overload inflates item_genre; each bind overload wraps a view from it. Calls
 * that omit the component use DataBindingUtil's default, then end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_genre.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public abstract class ItemGenreBinding extends ViewDataBinding {

  /**
   * A TextView in this layout, while ItemMovieBinding's field of the same name is a LinearLayout,
   * so code shared between the two item types cannot treat hasNewEpisodes as one type.
   */
  @NonNull
  public final TextView hasNewEpisodes;

  @NonNull
  public final GridItemImageView itemMovieImage;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView secondSubtitleyear;

  @NonNull
  public final TextView substitle;

  @NonNull
  public final TextView type;

  /**
   * Parameters follow the field order, which is alphabetical by name. With five TextView slots,
   * swapping two positions compiles cleanly but wires, for example, the type text into substitle.
   */
  protected ItemGenreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hasNewEpisodes, GridItemImageView itemMovieImage, TextView movietitle,
      LinearLayout rootLayout, TextView secondSubtitleyear, TextView substitle, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hasNewEpisodes = hasNewEpisodes;
    this.itemMovieImage = itemMovieImage;
    this.movietitle = movietitle;
    this.rootLayout = rootLayout;
    this.secondSubtitleyear = secondSubtitleyear;
    this.substitle = substitle;
    this.type = type;
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root at once; false only borrows root's layout parameters
    // and leaves adding the view to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGenreBinding>inflateInternal(inflater, R.layout.item_genre, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root LinearLayout loses the layout parameters written in
    // item_genre until it is placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGenreBinding>inflateInternal(inflater, R.layout.item_genre, null, false, component);
  }

  public static ItemGenreBinding bind(@NonNull View view) {
    // Reuses an already inflated item_genre view, so calling it again on the same view is cheaper
    // than inflating a new row.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGenreBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGenreBinding)bind(component, view, R.layout.item_genre);
  }
}
