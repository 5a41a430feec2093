/*
 * Binds the menu header layout to typed fields. The layout is a FrameLayout root whose children
 * include an active indicator, a collapsed FrameLayout, an expanded LinearLayout, two icons and a
 * label. inflate inflates the layout and passes its root to bind; bind also accepts a view
 * inflated elsewhere. bind requires all six children at once, checks them in a fixed order, and
 * throws, naming the first one absent.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ItemMenuHeaderBinding implements ViewBinding {
  /**
   * getRoot returns this root; no field here refers to it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so any view class carrying that id satisfies bind.
   */
  @NonNull
  public final View activeIndicator;

  /**
   * The collapsed and expanded containers are both required at the same time; bind fails if either
   * is absent.
   */
  @NonNull
  public final FrameLayout headerCollapsed;

  @NonNull
  public final LinearLayout headerExpanded;

  @NonNull
  public final ImageView headerIcon;

  /**
   * A second icon, separate from headerIcon; each has its own id and its own check in bind.
   */
  @NonNull
  public final ImageView headerIconCollapsed;

  @NonNull
  public final TextView headerLabel;

  private ItemMenuHeaderBinding(@NonNull FrameLayout rootView, @NonNull View activeIndicator,
      @NonNull FrameLayout headerCollapsed, @NonNull LinearLayout headerExpanded,
      @NonNull ImageView headerIcon, @NonNull ImageView headerIconCollapsed,
      @NonNull TextView headerLabel) {
    this.rootView = rootView;
    this.activeIndicator = activeIndicator;
    this.headerCollapsed = headerCollapsed;
    this.headerExpanded = headerExpanded;
    this.headerIcon = headerIcon;
    this.headerIconCollapsed = headerIconCollapsed;
    this.headerLabel = headerLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the header root rather than the parent, which bind needs.
    // A given parent still supplies layout params, and addView attaches the root only when asked.
    View root = inflater.inflate(R.layout.item_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, if
    // header_icon is absent, the indicator and both containers pass and header_icon is reported.
    missingId: {
      id = R.id.active_indicator;
      View activeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activeIndicator == null) {
        break missingId;
      }

      id = R.id.header_collapsed;
      FrameLayout headerCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (headerCollapsed == null) {
        break missingId;
      }

      id = R.id.header_expanded;
      LinearLayout headerExpanded = ViewBindings.findChildViewById(rootView, id);
      if (headerExpanded == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_icon_collapsed;
      ImageView headerIconCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (headerIconCollapsed == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemMenuHeaderBinding((FrameLayout) rootView, activeIndicator, headerCollapsed,
          headerExpanded, headerIcon, headerIconCollapsed, headerLabel);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
