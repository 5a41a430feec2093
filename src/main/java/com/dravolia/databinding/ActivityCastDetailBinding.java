/*
 * Holds typed references to the views of the cast detail layout, whose root is a FrameLayout.
 * Either inflate overload expands that layout and hands the root to bind, which finds eight
 * required descendants by ID in a fixed order and then passes them with the root to the private
 * constructor. A layout lacking any of them makes bind throw, so a built instance has every field
 * set, and getRoot returns the root itself.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ActivityCastDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView castBgImage;

  @NonNull
  public final TextView castBiography;

  @NonNull
  public final RecyclerView castFilmographyRv;

  @NonNull
  public final TextView castFilmographyTitle;

  @NonNull
  public final FrameLayout castLoading;

  @NonNull
  public final TextView castMeta;

  @NonNull
  public final TextView castName;

  @NonNull
  public final ImageView castProfileImage;

  private ActivityCastDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView castBgImage,
      @NonNull TextView castBiography, @NonNull RecyclerView castFilmographyRv,
      @NonNull TextView castFilmographyTitle, @NonNull FrameLayout castLoading,
      @NonNull TextView castMeta, @NonNull TextView castName, @NonNull ImageView castProfileImage) {
    this.rootView = rootView;
    this.castBgImage = castBgImage;
    this.castBiography = castBiography;
    this.castFilmographyRv = castFilmographyRv;
    this.castFilmographyTitle = castFilmographyTitle;
    this.castLoading = castLoading;
    this.castMeta = castMeta;
    this.castName = castName;
    this.castProfileImage = castProfileImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent supplies only layout parameters, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_cast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCastDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID it was
    // looking for, which skips the return. For example, if cast_meta is absent, the first five
    // lookups succeed and id is left at R.id.cast_meta for the message below.
    missingId: {
      id = R.id.cast_bg_image;
      // findChildViewById searches among the descendants of rootView and returns null rather than
      // throwing when no view has the ID.
      ImageView castBgImage = ViewBindings.findChildViewById(rootView, id);
      if (castBgImage == null) {
        break missingId;
      }

      id = R.id.cast_biography;
      TextView castBiography = ViewBindings.findChildViewById(rootView, id);
      if (castBiography == null) {
        break missingId;
      }

      id = R.id.cast_filmography_rv;
      RecyclerView castFilmographyRv = ViewBindings.findChildViewById(rootView, id);
      if (castFilmographyRv == null) {
        break missingId;
      }

      id = R.id.cast_filmography_title;
      TextView castFilmographyTitle = ViewBindings.findChildViewById(rootView, id);
      if (castFilmographyTitle == null) {
        break missingId;
      }

      id = R.id.cast_loading;
      FrameLayout castLoading = ViewBindings.findChildViewById(rootView, id);
      if (castLoading == null) {
        break missingId;
      }

      id = R.id.cast_meta;
      TextView castMeta = ViewBindings.findChildViewById(rootView, id);
      if (castMeta == null) {
        break missingId;
      }

      id = R.id.cast_name;
      TextView castName = ViewBindings.findChildViewById(rootView, id);
      if (castName == null) {
        break missingId;
      }

      id = R.id.cast_profile_image;
      ImageView castProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (castProfileImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type makes this throw
      // ClassCastException.
      return new ActivityCastDetailBinding((FrameLayout) rootView, castBgImage, castBiography,
          castFilmographyRv, castFilmographyTitle, castLoading, castMeta, castName,
          castProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "com.dravolia:id/cast_name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
