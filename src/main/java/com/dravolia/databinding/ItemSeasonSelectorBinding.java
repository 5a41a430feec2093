/*
 * Binds the item_season_selector layout, exposing its LinearLayout root twice, through getRoot and
 * as seasonContainer, along with an indicator view and a name label found beneath it. inflate
 * creates the tree and optionally attaches it. bind checks the two children and, if either is
 * absent, fails with the missing view's resource name.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ItemSeasonSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout seasonContainer;

  /**
   * This is a plain View, so only base View operations such as changing visibility apply without a
   * cast.
   */
  @NonNull
  public final View seasonIndicator;

  @NonNull
  public final TextView seasonName;

  private ItemSeasonSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout seasonContainer, @NonNull View seasonIndicator,
      @NonNull TextView seasonName) {
    this.rootView = rootView;
    this.seasonContainer = seasonContainer;
    this.seasonIndicator = seasonIndicator;
    this.seasonName = seasonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null only when attachToParent is false, because the attach step calls
    // addView on it.
    View root = inflater.inflate(R.layout.item_season_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonSelectorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing children are checked.
      LinearLayout seasonContainer = (LinearLayout) rootView;

      id = R.id.season_indicator;
      View seasonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (seasonIndicator == null) {
        break missingId;
      }

      id = R.id.season_name;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      // seasonContainer and rootView are the same object.
      return new ItemSeasonSelectorBinding((LinearLayout) rootView, seasonContainer,
          seasonIndicator, seasonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
