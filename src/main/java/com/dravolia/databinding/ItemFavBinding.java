/*
 * Gives typed access to the views of the item_fav layout: a delete button, an image and the
 * FrameLayout root. Callers get an instance in one of two ways: by inflating the layout through an
 * inflate overload, or by wrapping an already inflated view through bind. The overloads without a
 * component argument pass DataBindingUtil's default component to the component-taking variants,
 * which hand the work to ViewDataBinding.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public abstract class ItemFavBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton deleteFromHistory;

  @NonNull
  public final GridItemImageView itemMovieImage;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Passes the component, root view and local field count straight to ViewDataBinding, then stores
   * each view in a final field, so a binding keeps the views of one inflation for its whole life.
   */
  protected ItemFavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteFromHistory, GridItemImageView itemMovieImage, FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteFromHistory = deleteFromHistory;
    this.itemMovieImage = itemMovieImage;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unless attachToRoot is true, root only supplies layout parameters. For a RecyclerView row,
    // attachToRoot must be false because the RecyclerView adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFavBinding>inflateInternal(inflater, R.layout.item_fav, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout parameters of the root element, so its width
    // and height attributes take effect only once a caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFavBinding>inflateInternal(inflater, R.layout.item_fav, null, false, component);
  }

  public static ItemFavBinding bind(@NonNull View view) {
    // Meant for a view inflated from item_fav. The cast in the two-argument bind relies on the
    // library returning this layout's binding for that view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFavBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFavBinding)bind(component, view, R.layout.item_fav);
  }
}
