/*
 * Gives typed access to the nine views of the row_player_episodes layout, captured once in final
 * fields by the constructor. A caller gets a binding by inflating that layout or by binding an
 * existing root view. Overloads lacking a component fetch DataBindingUtil's default one and
 * forward to the deprecated variants, which call inflateInternal or the superclass bind with
 * R.layout.row_player_episodes.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public abstract class RowPlayerEpisodesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView PlayButtonIcon;

  @NonNull
  public final RelativeLayout epLayout;

  @NonNull
  public final ImageView epcover;

  @NonNull
  public final TextView epnumber;

  @NonNull
  public final TextView epoverview;

  @NonNull
  public final TextView eptitle;

  @NonNull
  public final LinearLayout mPlay;

  /**
   * A plain ProgressBar. This class only holds the reference; its max and progress are set by
   * whoever uses the binding.
   */
  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final TextView timeRemaning;

  protected RowPlayerEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView PlayButtonIcon, RelativeLayout epLayout, ImageView epcover, TextView epnumber,
      TextView epoverview, TextView eptitle, LinearLayout mPlay, ProgressBar resumeProgressBar,
      TextView timeRemaning) {
    // The superclass must be initialised before the view fields are set; _root becomes the value
    // getRoot() returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.PlayButtonIcon = PlayButtonIcon;
    this.epLayout = epLayout;
    this.epcover = epcover;
    this.epnumber = epnumber;
    this.epoverview = epoverview;
    this.eptitle = eptitle;
    this.mPlay = mPlay;
    this.resumeProgressBar = resumeProgressBar;
    this.timeRemaning = timeRemaning;
  }

  @NonNull
  public static RowPlayerEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that uses the registered default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is consulted for layout parameters and receives the row only when attachToRoot is true.
    return ViewDataBinding.<RowPlayerEpisodesBinding>inflateInternal(inflater, R.layout.row_player_episodes, root, attachToRoot, component);
  }

  @NonNull
  public static RowPlayerEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and layout_ attributes on its top view
    // get no parent LayoutParams.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowPlayerEpisodesBinding>inflateInternal(inflater, R.layout.row_player_episodes, null, false, component);
  }

  public static RowPlayerEpisodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowPlayerEpisodesBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the superclass bind with this layout id and casts the result; a view from
    // another layout does not yield this type.
    return (RowPlayerEpisodesBinding)bind(component, view, R.layout.row_player_episodes);
  }
}
