/*
 * Holds the views of the show-streaming home item layout as final fields, set once by the
 * constructor that a concrete subclass calls. The static factories either inflate that layout or
 * attach to a view already inflated from it. Each non-deprecated overload passes DataBindingUtil's
 * default component to the matching deprecated overload. The library then creates the subclass and
 * returns it cast to this type.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public abstract class ItemShowStreamingHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteFromHistory;

  @NonNull
  public final GridItemImageView imageViewShowCard;

  @NonNull
  public final TextView moviePremuim;

  @NonNull
  public final TextView movietitle;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Views arrive in a fixed order that callers must keep. Because moviePremuim and movietitle are
   * both TextView, swapping them still compiles but wires each field to the wrong view.
   */
  protected ItemShowStreamingHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteFromHistory, GridItemImageView imageViewShowCard, TextView moviePremuim,
      TextView movietitle, LinearLayout rootLayout) {
    // The base class keeps the root and component, and the local field count tells it how many
    // observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteFromHistory = deleteFromHistory;
    this.imageViewShowCard = imageViewShowCard;
    this.moviePremuim = moviePremuim;
    this.movietitle = movietitle;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemShowStreamingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component, so the result is the same as calling the four-argument form
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShowStreamingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id ties this factory to item_show_streaming_home. With attachToRoot true
    // the new views are added to root, and with false root only supplies layout parameters.
    return ViewDataBinding.<ItemShowStreamingHomeBinding>inflateInternal(inflater, R.layout.item_show_streaming_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShowStreamingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShowStreamingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated tree detached, and LayoutInflater
    // then does not apply the layout root's parameters from its XML.
    return ViewDataBinding.<ItemShowStreamingHomeBinding>inflateInternal(inflater, R.layout.item_show_streaming_home, null, false, component);
  }

  public static ItemShowStreamingHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShowStreamingHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding for the item_show_streaming_home layout
    // id passed here, so the view should be the root of that layout.
    return (ItemShowStreamingHomeBinding)bind(component, view, R.layout.item_show_streaming_home);
  }
}
