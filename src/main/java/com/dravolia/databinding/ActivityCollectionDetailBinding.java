/*
 * Binds the collection detail layout's FrameLayout root to its three required descendants: a
 * loading FrameLayout, a RecyclerView and a title TextView. inflate expands the layout and
 * delegates to bind, which looks the three up in order and builds the binding only if all are
 * found. Otherwise it throws, naming the first absent ID.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ActivityCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout collectionLoading;

  @NonNull
  public final RecyclerView collectionRv;

  @NonNull
  public final TextView collectionTitle;

  private ActivityCollectionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout collectionLoading, @NonNull RecyclerView collectionRv,
      @NonNull TextView collectionTitle) {
    this.rootView = rootView;
    this.collectionLoading = collectionLoading;
    this.collectionRv = collectionRv;
    this.collectionTitle = collectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. With attachToParent true and a null parent,
    // the addView call below fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // A break leaves id set to the lookup that failed. If collection_rv is missing,
    // collection_loading was already found and id is R.id.collection_rv when the message is built.
    missingId: {
      id = R.id.collection_loading;
      FrameLayout collectionLoading = ViewBindings.findChildViewById(rootView, id);
      if (collectionLoading == null) {
        break missingId;
      }

      id = R.id.collection_rv;
      RecyclerView collectionRv = ViewBindings.findChildViewById(rootView, id);
      if (collectionRv == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new ActivityCollectionDetailBinding((FrameLayout) rootView, collectionLoading,
          collectionRv, collectionTitle);
    }
    // getResourceName turns the numeric ID into its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
