/*
 * Holds final references to the three views of the item_network layout, a card, an image and a
 * ripple container, which a concrete subclass supplies through the protected constructor. The
 * inflate overloads build the layout and the bind overloads wrap an existing tree. Overloads
 * without a component use DataBindingUtil's default component and pass control to the deprecated
 * forms that call into ViewDataBinding.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dravolia.R;

public abstract class ItemNetworkBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewPayment;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialRippleLayout lytParent;

  /**
   * Views arrive by position after the base-class values, so their order must match the order of
   * the fields.
   */
  protected ItemNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardviewPayment, ImageView image, MaterialRippleLayout lytParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewPayment = cardviewPayment;
    this.image = image;
    this.lytParent = lytParent;
  }

  @NonNull
  public static ItemNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the returned root view
    // itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNetworkBinding>inflateInternal(inflater, R.layout.item_network, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNetworkBinding>inflateInternal(inflater, R.layout.item_network, null, false, component);
  }

  public static ItemNetworkBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.item_network is of this type.
    return (ItemNetworkBinding)bind(component, view, R.layout.item_network);
  }
}
