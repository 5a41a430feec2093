/*
 * Exposes the views of the row_seasons layout as typed final fields, including the app's
 * GridItemImageView and a CardView. Static factories either inflate R.layout.row_seasons or bind a
 * tree already inflated from it. Calls flow from the default-component overloads to the
 * explicit-component overloads and then into ViewDataBinding.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

@SuppressWarnings("deprecation")
public abstract class RowSeasonsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton downloadEpisode;

  /**
   * Typed as the app's GridItemImageView rather than a plain ImageView, so callers can use that
   * class's own methods without casting.
   */
  @NonNull
  public final GridItemImageView epcover;

  @NonNull
  public final TextView eptitle;

  @NonNull
  public final TextView hasNewEpisodes;

  /**
   * In this row miniPlay is a LinearLayout, unlike the ImageView and ImageButton fields of the
   * same name in the other row bindings.
   */
  @NonNull
  public final LinearLayout miniPlay;

  @NonNull
  public final ImageView playbutton;

  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final Button tabligh;

  @NonNull
  public final TextView timeRemaning;

  /**
   * Stores the ten views passed by the subclass. Three parameters are TextViews (eptitle,
   * hasNewEpisodes, timeRemaning). A subclass that swaps two of them would still compile but would
   * point those fields at the wrong views.
   */
  protected RowSeasonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageButton downloadEpisode, GridItemImageView epcover, TextView eptitle,
      TextView hasNewEpisodes, LinearLayout miniPlay, ImageView playbutton,
      ProgressBar resumeProgressBar, Button tabligh, TextView timeRemaning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.downloadEpisode = downloadEpisode;
    this.epcover = epcover;
    this.eptitle = eptitle;
    this.hasNewEpisodes = hasNewEpisodes;
    this.miniPlay = miniPlay;
    this.playbutton = playbutton;
    this.resumeProgressBar = resumeProgressBar;
    this.tabligh = tabligh;
    this.timeRemaning = timeRemaning;
  }

  @NonNull
  public static RowSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSeasonsBinding>inflateInternal(inflater, R.layout.row_seasons, root, attachToRoot, component);
  }

  @NonNull
  public static RowSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSeasonsBinding>inflateInternal(inflater, R.layout.row_seasons, null, false, component);
  }

  public static RowSeasonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSeasonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The component may be null. The cast assumes the runtime returns a RowSeasonsBinding for
    // R.layout.row_seasons.
    return (RowSeasonsBinding)bind(component, view, R.layout.row_seasons);
  }
}
