/*
 * Wraps the item_popular_casters layout, exposing its frame, circular cast image, two text views
 * and root constraint layout as typed fields. The static inflate and bind methods pass
 * R.layout.item_popular_casters to the data-binding runtime, which constructs
 * ItemPopularCastersBindingImpl. That subclass maps each view into the constructor below. Methods
 * without a component argument use DataBindingUtil's default component.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class ItemPopularCastersBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final TextView casttitle;

  @NonNull
  public final CircularImageView itemCastImage;

  @NonNull
  public final TextView mgenres;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Takes the views in the order the subclass resolves them; rootLayout is the layout's root view
   * and the other four are its identified children.
   */
  protected ItemPopularCastersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardView, TextView casttitle, CircularImageView itemCastImage, TextView mgenres,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.casttitle = casttitle;
    this.itemCastImage = itemCastImage;
    this.mgenres = mgenres;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemPopularCastersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the new view is added to root as well as
    // taking root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularCastersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopularCastersBinding>inflateInternal(inflater, R.layout.item_popular_casters, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopularCastersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopularCastersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPopularCastersBinding>inflateInternal(inflater, R.layout.item_popular_casters, null, false, component);
  }

  public static ItemPopularCastersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopularCastersBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view rather than inflating one; the cast narrows the base result to this
    // layout's binding type.
    return (ItemPopularCastersBinding)bind(component, view, R.layout.item_popular_casters);
  }
}
