/*
 * Gives typed access to the seven views of the item_search_collection layout: the root and poster
 * cards, the background and collection images, the action container, and the title and count text
 * views. Callers get an instance from inflate, which creates the views, or from bind, which wraps
 * an existing tree. Every path passes R.layout.item_search_collection to the data-binding runtime,
 * which creates the concrete subclass. Methods lacking a component argument use DataBindingUtil's
 * default component.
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

public abstract class ItemSearchCollectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAction;

  @NonNull
  public final CardView cardPoster;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView itemCollectionImage;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvCollectionTitle;

  /**
   * Takes the views in alphabetical field order and keeps each in a final field; the component,
   * root and field count pass through to the parent unchanged.
   */
  protected ItemSearchCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAction, CardView cardPoster, ImageView imageBackground,
      ImageView itemCollectionImage, CardView rootLayout, TextView tvCollectionCount,
      TextView tvCollectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.cardPoster = cardPoster;
    this.imageBackground = imageBackground;
    this.itemCollectionImage = itemCollectionImage;
    this.rootLayout = rootLayout;
    this.tvCollectionCount = tvCollectionCount;
    this.tvCollectionTitle = tvCollectionTitle;
  }

  @NonNull
  public static ItemSearchCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; with attachToRoot true the new view is added to root
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchCollectionBinding>inflateInternal(inflater, R.layout.item_search_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the view is inflated detached and without a parent's layout
    // parameters.
    return ViewDataBinding.<ItemSearchCollectionBinding>inflateInternal(inflater, R.layout.item_search_collection, null, false, component);
  }

  public static ItemSearchCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned by the base bind to this layout's type.
    return (ItemSearchCollectionBinding)bind(component, view, R.layout.item_search_collection);
  }
}
