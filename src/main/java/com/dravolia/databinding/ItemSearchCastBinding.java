/*
 * Exposes the eight views of the item_search_cast layout: the root and avatar cards, the cast
 * image, the info and action containers, and the name, role and movie-count text views. Creation
 * goes through inflate or bind, each ending in the data-binding runtime with
 * R.layout.item_search_cast. The runtime builds ItemSearchCastBindingImpl, which finds the views
 * and passes them to the constructor here. The overloads without a component argument supply
 * DataBindingUtil's default one.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class ItemSearchCastBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAction;

  @NonNull
  public final CardView cardAvatar;

  @NonNull
  public final ImageView itemCastImage;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final TextView tvCastMoviesCount;

  @NonNull
  public final TextView tvCastName;

  @NonNull
  public final TextView tvCastRole;

  /**
   * Arguments arrive in alphabetical field order, not in array-slot order, so a new view must be
   * added at the same position here and in the subclass call.
   */
  protected ItemSearchCastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAction, CardView cardAvatar, ImageView itemCastImage, LinearLayout layoutInfo,
      CardView rootLayout, TextView tvCastMoviesCount, TextView tvCastName, TextView tvCastRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.cardAvatar = cardAvatar;
    this.itemCastImage = itemCastImage;
    this.layoutInfo = layoutInfo;
    this.rootLayout = rootLayout;
    this.tvCastMoviesCount = tvCastMoviesCount;
    this.tvCastName = tvCastName;
    this.tvCastRole = tvCastRole;
  }

  @NonNull
  public static ItemSearchCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, provides layout parameters; attachToRoot decides whether the view is also
    // added to it.
    return ViewDataBinding.<ItemSearchCastBinding>inflateInternal(inflater, R.layout.item_search_cast, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchCastBinding>inflateInternal(inflater, R.layout.item_search_cast, null, false, component);
  }

  public static ItemSearchCastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCastBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the base call returns a general binding, which is cast to this type.
    return (ItemSearchCastBinding)bind(component, view, R.layout.item_search_cast);
  }
}
