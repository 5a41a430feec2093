/*
 * Gives typed access to the three views of the item_browser_bookmarks_list layout: an ImageButton
 * and two TextViews. The static inflate and bind factories all lead to ViewDataBinding with
 * R.layout.item_browser_bookmarks_list, and a subclass supplies the views through the protected
 * constructor.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class ItemBrowserBookmarksListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView url;

  /**
   * Stores each view once. Because the two TextViews share a type, swapping name and url in a
   * subclass call would compile but put each text in the other view.
   */
  protected ItemBrowserBookmarksListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton menu, TextView name, TextView url) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.name = name;
    this.url = url;
  }

  @NonNull
  public static ItemBrowserBookmarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking form with DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBrowserBookmarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBrowserBookmarksListBinding>inflateInternal(inflater, R.layout.item_browser_bookmarks_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBrowserBookmarksListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBrowserBookmarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBrowserBookmarksListBinding>inflateInternal(inflater, R.layout.item_browser_bookmarks_list, null, false, component);
  }

  public static ItemBrowserBookmarksListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBrowserBookmarksListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an item_browser_bookmarks_list tree.
    return (ItemBrowserBookmarksListBinding)bind(component, view, R.layout.item_browser_bookmarks_list);
  }
}
