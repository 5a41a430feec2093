/*
 * Wraps the detail layout, whose root FrameLayout is itself the fragment container. Because of
 * that, bind performs no child lookups and stores the same view in both fields. inflate expands
 * the layout and can add it to the parent before binding.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravolia.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailFragmentContainer;

  private ActivityDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailFragmentContainer) {
    this.rootView = rootView;
    this.detailFragmentContainer = detailFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the casts below run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and detailFragmentContainer refer to one object. A root that is not a FrameLayout
    // throws ClassCastException here.
    FrameLayout detailFragmentContainer = (FrameLayout) rootView;

    return new ActivityDetailBinding((FrameLayout) rootView, detailFragmentContainer);
  }
}
