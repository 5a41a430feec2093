/*
 * Holds the seven views of the row_player_movies_ended layout as final fields assigned once in the
 * constructor, so callers can fill the row without findViewById. Callers either inflate that
 * layout or bind a root view already inflated from it. Each short overload adds DataBindingUtil's
 * default component and forwards to a deprecated overload, which performs the work through
 * inflateInternal or the superclass bind.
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

public abstract class RowPlayerMoviesEndedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView PlayButtonIcon;

  @NonNull
  public final RelativeLayout epLayout;

  @NonNull
  public final ImageView epcover;

  @NonNull
  public final TextView epoverview;

  @NonNull
  public final LinearLayout mPlay;

  @NonNull
  public final TextView movieGenre;

  @NonNull
  public final TextView movieName;

  protected RowPlayerMoviesEndedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView PlayButtonIcon, RelativeLayout epLayout, ImageView epcover, TextView epoverview,
      LinearLayout mPlay, TextView movieGenre, TextView movieName) {
    // Must run before the assignments below; _root is stored by the superclass and returned by
    // getRoot().
    super(_bindingComponent, _root, _localFieldCount);
    this.PlayButtonIcon = PlayButtonIcon;
    this.epLayout = epLayout;
    this.epcover = epcover;
    this.epoverview = epoverview;
    this.mPlay = mPlay;
    this.movieGenre = movieGenre;
    this.movieName = movieName;
  }

  @NonNull
  public static RowPlayerMoviesEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component afresh on every call; it is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerMoviesEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row joins root at once; with false, root only provides layout
    // parameters.
    return ViewDataBinding.<RowPlayerMoviesEndedBinding>inflateInternal(inflater, R.layout.row_player_movies_ended, root, attachToRoot, component);
  }

  @NonNull
  public static RowPlayerMoviesEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowPlayerMoviesEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so layout_ attributes on the row's top view get no parent
    // LayoutParams.
    return ViewDataBinding.<RowPlayerMoviesEndedBinding>inflateInternal(inflater, R.layout.row_player_movies_ended, null, false, component);
  }

  public static RowPlayerMoviesEndedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowPlayerMoviesEndedBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the superclass result, which is valid only for a view from row_player_movies_ended.
    return (RowPlayerMoviesEndedBinding)bind(component, view, R.layout.row_player_movies_ended);
  }
}
