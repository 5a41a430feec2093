/*
 * Holds the views of the row_seasons2 layout as public final fields and offers static ways to
 * inflate that layout or bind a tree already built from it. Each short overload fills in
 * DataBindingUtil.getDefaultComponent() and hands off to the overload that names the component,
 * which calls the ViewDataBinding runtime with R.layout.row_seasons2.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

@SuppressWarnings("deprecation")
public abstract class RowSeasons2Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final ImageButton downloadEpisode;

  /**
   * Here epLayout is a ConstraintLayout, while RowSeason3Binding types its field of the same name
   * as a LinearLayout. Code shared between the two row bindings can only hold both through a
   * common supertype such as ViewGroup.
   */
  @NonNull
  public final ConstraintLayout epLayout;

  @NonNull
  public final ImageView epcover;

  @NonNull
  public final TextView epoverview;

  @NonNull
  public final TextView eptitle;

  /**
   * miniPlay and downloadEpisode are ImageButtons in this row, but both are ImageViews in
   * RowSeason3Binding.
   */
  @NonNull
  public final ImageButton miniPlay;

  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final TextView timeRemaning;

  protected RowSeasons2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardView, ImageButton downloadEpisode, ConstraintLayout epLayout,
      ImageView epcover, TextView epoverview, TextView eptitle, ImageButton miniPlay,
      ProgressBar resumeProgressBar, TextView timeRemaning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.downloadEpisode = downloadEpisode;
    this.epLayout = epLayout;
    this.epcover = epcover;
    this.epoverview = epoverview;
    this.eptitle = eptitle;
    this.miniPlay = miniPlay;
    this.resumeProgressBar = resumeProgressBar;
    this.timeRemaning = timeRemaning;
  }

  @NonNull
  public static RowSeasons2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSeasons2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSeasons2Binding>inflateInternal(inflater, R.layout.row_seasons2, root, attachToRoot, component);
  }

  @NonNull
  public static RowSeasons2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSeasons2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching. The returned binding's root is therefore
    // detached and gets no layout parameters from a parent, so the caller must add it to a
    // container.
    return ViewDataBinding.<RowSeasons2Binding>inflateInternal(inflater, R.layout.row_seasons2, null, false, component);
  }

  public static RowSeasons2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSeasons2Binding bind(@NonNull View view, @Nullable Object component) {
    return (RowSeasons2Binding)bind(component, view, R.layout.row_seasons2);
  }
}
