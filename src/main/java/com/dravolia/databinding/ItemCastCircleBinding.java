/*
 * Binds the item_cast_circle layout: an image, a name label and an outline view, all found under a
 * LinearLayout root. Unlike the other bindings, the root is also exposed as castCardRoot, taken by
 * casting rather than by an ID lookup. inflate routes through bind, which throws
 * NullPointerException naming the first missing ID.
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

public final class ItemCastCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by searching for a
   * child.
   */
  @NonNull
  public final LinearLayout castCardRoot;

  @NonNull
  public final ImageView castImage;

  @NonNull
  public final TextView castName;

  @NonNull
  public final View castRedOutline;

  private ItemCastCircleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout castCardRoot,
      @NonNull ImageView castImage, @NonNull TextView castName, @NonNull View castRedOutline) {
    this.rootView = rootView;
    this.castCardRoot = castCardRoot;
    this.castImage = castImage;
    this.castName = castName;
    this.castRedOutline = castRedOutline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCastCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_cast_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any lookup, so a root of another type throws
   * ClassCastException before any child is searched. The lookups then run in order: cast_image,
   * cast_name, cast_red_outline.
   */
  @NonNull
  public static ItemCastCircleBinding bind(@NonNull View rootView) {
    // The root view itself is the card root.
    LinearLayout castCardRoot = (LinearLayout) rootView;

    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cast_image;
      ImageView castImage = ViewBindings.findChildViewById(rootView, id);
      if (castImage == null) {
        break missingId;
      }

      id = R.id.cast_name;
      TextView castName = ViewBindings.findChildViewById(rootView, id);
      if (castName == null) {
        break missingId;
      }

      id = R.id.cast_red_outline;
      View castRedOutline = ViewBindings.findChildViewById(rootView, id);
      if (castRedOutline == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as castCardRoot, so both fields point to the
      // same view.
      return new ItemCastCircleBinding((LinearLayout) rootView, castCardRoot, castImage, castName,
          castRedOutline);
    }
    // Names the first of the three IDs that was missing; the ones after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
