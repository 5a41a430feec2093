/*
 * Binds the six views of the row_item_featured_streaming layout to final fields, set once by the
 * constructor, so callers reach them without id lookups. The three-argument inflate, the
 * one-argument inflate and bind(View) each fetch DataBindingUtil's default component and forward
 * to a deprecated overload that takes the component as a plain Object. Those overloads do the real
 * work through inflateInternal or the superclass bind.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class RowItemFeaturedStreamingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPremuim;

  @NonNull
  public final ImageView itemMovieImage;

  @NonNull
  public final TextView mgenres;

  @NonNull
  public final TextView moviePremuim;

  @NonNull
  public final TextView movietitle;

  /**
   * Here rootLayout is a FrameLayout, whereas the featured row binding declares a ConstraintLayout
   * under the same name, so code shared between the two cannot treat the fields as one type.
   */
  @NonNull
  public final FrameLayout rootLayout;

  protected RowItemFeaturedStreamingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnPremuim, ImageView itemMovieImage, TextView mgenres,
      TextView moviePremuim, TextView movietitle, FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPremuim = btnPremuim;
    this.itemMovieImage = itemMovieImage;
    this.mgenres = mgenres;
    this.moviePremuim = moviePremuim;
    this.movietitle = movietitle;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static RowItemFeaturedStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowItemFeaturedStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root or only takes layout
    // parameters from it.
    return ViewDataBinding.<RowItemFeaturedStreamingBinding>inflateInternal(inflater, R.layout.row_item_featured_streaming, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemFeaturedStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowItemFeaturedStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout, inflated with no parent and not attached, so the caller must add the returned
    // root view itself.
    return ViewDataBinding.<RowItemFeaturedStreamingBinding>inflateInternal(inflater, R.layout.row_item_featured_streaming, null, false, component);
  }

  public static RowItemFeaturedStreamingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowItemFeaturedStreamingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casting the superclass result is valid only for a view inflated from
    // row_item_featured_streaming.
    return (RowItemFeaturedStreamingBinding)bind(component, view, R.layout.row_item_featured_streaming);
  }
}
