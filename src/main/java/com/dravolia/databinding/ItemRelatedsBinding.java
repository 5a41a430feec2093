/*
 * Holds the image, the name text and the root LinearLayout of the item_relateds layout for direct
 * use by callers. Instances come from inflate, which creates the views, or from bind, which wraps
 * views already created. Each path gives R.layout.item_relateds to the data-binding runtime, and
 * the forms without a component use DataBindingUtil's default.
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

public abstract class ItemRelatedsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageMovie;

  @NonNull
  public final TextView movieName;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Stores views found by the concrete subclass; because the fields are final and marked non-null,
   * a subclass must supply all three.
   */
  protected ItemRelatedsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageMovie, TextView movieName, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMovie = imageMovie;
    this.movieName = movieName;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemRelatedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelatedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRelatedsBinding>inflateInternal(inflater, R.layout.item_relateds, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRelatedsBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which inflates without a parent and returns an
    // unattached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelatedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRelatedsBinding>inflateInternal(inflater, R.layout.item_relateds, null, false, component);
  }

  public static ItemRelatedsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRelatedsBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated view tree; the cast converts the base result to this binding
    // type.
    return (ItemRelatedsBinding)bind(component, view, R.layout.item_relateds);
  }
}
