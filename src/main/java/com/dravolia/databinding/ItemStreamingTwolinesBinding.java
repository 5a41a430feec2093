/*
 * Holds the five views of the two-line streaming item layout as final fields, set once by a
 * constructor that a concrete subclass calls. The static inflate and bind factories turn the
 * item_streaming_twolines resource, or a view inflated from it, into a binding. Overloads without
 * a component pass DataBindingUtil's default component on to the deprecated ones.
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

public abstract class ItemStreamingTwolinesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemMovieImage;

  @NonNull
  public final TextView mgenres;

  @NonNull
  public final TextView moviePremuim;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Parameters follow the fields' name order. mgenres, moviePremuim and movietitle are all
   * TextView, so a reordered call compiles but binds the wrong text views.
   */
  protected ItemStreamingTwolinesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemMovieImage, TextView mgenres, TextView moviePremuim, TextView movietitle,
      LinearLayout rootLayout) {
    // The base class stores the root and component first, and the views are then copied into their
    // fields unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMovieImage = itemMovieImage;
    this.mgenres = mgenres;
    this.moviePremuim = moviePremuim;
    this.movietitle = movietitle;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemStreamingTwolinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; parent and attach handling are left to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStreamingTwolinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The resource id fixes which layout is inflated, and attachToRoot decides whether the new
    // tree is added to root or root only supplies layout parameters.
    return ViewDataBinding.<ItemStreamingTwolinesBinding>inflateInternal(inflater, R.layout.item_streaming_twolines, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStreamingTwolinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStreamingTwolinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and no attach returns a detached tree, as an adapter does
    // before placing the item in a list.
    return ViewDataBinding.<ItemStreamingTwolinesBinding>inflateInternal(inflater, R.layout.item_streaming_twolines, null, false, component);
  }

  public static ItemStreamingTwolinesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStreamingTwolinesBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so the view must come from the
    // item_streaming_twolines layout.
    return (ItemStreamingTwolinesBinding)bind(component, view, R.layout.item_streaming_twolines);
  }
}
