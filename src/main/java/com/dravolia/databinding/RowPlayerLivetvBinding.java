/*
 * Binds the six views of the row_player_livetv layout to final, non-null fields assigned once in
 * the constructor. Both inflate paths and bind first resolve a component, either the caller's or
 * DataBindingUtil's default. They then reach inflateInternal or the superclass bind with
 * R.layout.row_player_livetv, so each binding is tied to that one layout.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class RowPlayerLivetvBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout epLayout;

  @NonNull
  public final ImageView epcover;

  @NonNull
  public final TextView epoverview;

  @NonNull
  public final TextView eptitle;

  @NonNull
  public final LinearLayout mPlay;

  @NonNull
  public final TextView viewIslive;

  protected RowPlayerLivetvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout epLayout, ImageView epcover, TextView epoverview, TextView eptitle,
      LinearLayout mPlay, TextView viewIslive) {
    // Superclass setup precedes the field assignments; _localFieldCount sets how many observable
    // variables the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.epLayout = epLayout;
    this.epcover = epcover;
    this.epoverview = epoverview;
    this.eptitle = eptitle;
    this.mPlay = mPlay;
    this.viewIslive = viewIslive;
  }

  @NonNull
  public static RowPlayerLivetvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; null is allowed when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerLivetvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only lends layout parameters and the caller adds the row
    // itself.
    return ViewDataBinding.<RowPlayerLivetvBinding>inflateInternal(inflater, R.layout.row_player_livetv, root, attachToRoot, component);
  }

  @NonNull
  public static RowPlayerLivetvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerLivetvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the returned row is detached.
    return ViewDataBinding.<RowPlayerLivetvBinding>inflateInternal(inflater, R.layout.row_player_livetv, null, false, component);
  }

  public static RowPlayerLivetvBinding bind(@NonNull View view) {
    // Uses the same default component lookup as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowPlayerLivetvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a row_player_livetv tree.
    return (RowPlayerLivetvBinding)bind(component, view, R.layout.row_player_livetv);
  }
}
