/*
 * Wraps the item_nav_top layout, whose root is itself a TextView, so the binding exposes that one
 * view twice: through getRoot and as navLabel. No child lookup is done, so bind can fail only on a
 * null root or one that is not a TextView.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravolia.R;

public final class ItemNavTopBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView navLabel;

  private ItemNavTopBinding(@NonNull TextView rootView, @NonNull TextView navLabel) {
    this.rootView = rootView;
    this.navLabel = navLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nav_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavTopBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is caught here and throws
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView navLabel = (TextView) rootView;

    return new ItemNavTopBinding((TextView) rootView, navLabel);
  }
}
