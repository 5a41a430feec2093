/*
 * Binds the item_nav_text layout: inflate builds the view tree, attaching it to a parent only when
 * asked, and bind looks up the single label child and pairs it with the FrameLayout root. bind
 * fails with an exception naming the missing view rather than returning a binding with a null
 * field.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ItemNavTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView navTextLabel;

  private ItemNavTextBinding(@NonNull FrameLayout rootView, @NonNull TextView navTextLabel) {
    this.rootView = rootView;
    this.navTextLabel = navTextLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nav_text, parent, false);
    // This needs a non-null parent whenever attachToParent is true, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.nav_text_label;
      TextView navTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (navTextLabel == null) {
        break missingId;
      }

      return new ItemNavTextBinding((FrameLayout) rootView, navTextLabel);
    }
    // getResourceName turns the numeric id from the failed lookup into its full resource name, so
    // the message ends in something like ":id/nav_text_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
