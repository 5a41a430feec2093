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

/**
 * Holds the views of R.layout.list_item_cast. The root LinearLayout is also exposed as
 * rootLayout.
 */
public final class ListItemCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView castName;

  @NonNull
  public final ImageView imageCast;

  @NonNull
  public final LinearLayout rootLayout;

  private ListItemCastBinding(@NonNull LinearLayout rootView, @NonNull TextView castName,
      @NonNull ImageView imageCast, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.castName = castName;
    this.imageCast = imageCast;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cast_name;
      TextView castName = ViewBindings.findChildViewById(rootView, id);
      if (castName == null) {
        break missingId;
      }

      id = R.id.image_cast;
      ImageView imageCast = ViewBindings.findChildViewById(rootView, id);
      if (imageCast == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ListItemCastBinding((LinearLayout) rootView, castName, imageCast, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
