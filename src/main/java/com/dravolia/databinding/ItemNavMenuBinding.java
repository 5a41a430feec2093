/*
 * Holds typed references to the views of the item_nav_menu layout. An inflate call builds the view
 * tree and hands it to bind, which finds the icon and title children and wraps them with the root
 * in one immutable object. Callers reach the tree through getRoot and the two public fields. A
 * layout missing either child makes bind throw rather than return a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ItemNavMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navIcon;

  @NonNull
  public final TextView navTitle;

  private ItemNavMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView navIcon,
      @NonNull TextView navTitle) {
    this.rootView = rootView;
    this.navIcon = navIcon;
    this.navTitle = navTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but attaching is left false
    // so that the check below is the only place the view is added.
    View root = inflater.inflate(R.layout.item_nav_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavMenuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.nav_icon;
      ImageView navIcon = ViewBindings.findChildViewById(rootView, id);
      if (navIcon == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when both
      // children were found.
      return new ItemNavMenuBinding((LinearLayout) rootView, navIcon, navTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
