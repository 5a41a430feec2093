/*
 * Exposes the payment card and the name, description and price text views of the item_plans layout
 * as final fields. Callers get an instance through inflate, which creates new views, or through
 * bind, which wraps views already inflated. Both routes hand R.layout.item_plans to the
 * data-binding runtime, which supplies the concrete subclass.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class ItemPlansBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewPayment;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  /**
   * Called by the concrete subclass with views it has already found; each view is stored once, and
   * the remaining arguments go to the base class.
   */
  protected ItemPlansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardviewPayment, TextView planDescription, TextView planName, TextView planPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewPayment = cardviewPayment;
    this.planDescription = planDescription;
    this.planName = planName;
    this.planPrice = planPrice;
  }

  @NonNull
  public static ItemPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component, so results match the
    // other overloads that take no component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlansBinding>inflateInternal(inflater, R.layout.item_plans, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is unattached and must be added to a container
    // by the caller.
    return ViewDataBinding.<ItemPlansBinding>inflateInternal(inflater, R.layout.item_plans, null, false, component);
  }

  public static ItemPlansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlansBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPlansBinding)bind(component, view, R.layout.item_plans);
  }
}
