/*
 * Exposes the four views of the item_channel_circle layout: an image, two texts and the
 * LinearLayout rootLayout. Each view is a final field filled once by the protected constructor.
 * The static factories either inflate R.layout.item_channel_circle through
 * ViewDataBinding.inflateInternal or wrap an existing tree through ViewDataBinding.bind, using the
 * default component unless one is given.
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

public abstract class ItemChannelCircleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView liveBadge;

  /**
   * rootLayout is declared as LinearLayout, so callers can reach LinearLayout methods on it
   * directly.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The views follow the fixed parameter order. channelName and liveBadge are both TextViews, so a
   * swapped argument would compile silently.
   */
  protected ItemChannelCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView channelImage, TextView channelName, TextView liveBadge, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelImage = channelImage;
    this.channelName = channelName;
    this.liveBadge = liveBadge;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemChannelCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. Passing attachToRoot true adds the inflated root to root at
    // once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated path with an explicit component. Every inflate overload reaches this
    // inflateInternal call or the parentless one below.
    return ViewDataBinding.<ItemChannelCircleBinding>inflateInternal(inflater, R.layout.item_channel_circle, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelCircleBinding>inflateInternal(inflater, R.layout.item_channel_circle, null, false, component);
  }

  public static ItemChannelCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChannelCircleBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view being the root of an item_channel_circle tree for the cast to hold.
    return (ItemChannelCircleBinding)bind(component, view, R.layout.item_channel_circle);
  }
}
