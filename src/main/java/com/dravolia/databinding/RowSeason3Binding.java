/*
 * Gives typed access to the views of the row_season3 layout and creates or wraps that layout
 * through the data binding runtime. A concrete subclass passes each view to the protected
 * constructor, which stores it in a final field, so callers read the views directly instead of
 * looking them up by id. The static inflate methods build a new view tree from
 * R.layout.row_season3, while bind wraps a tree that was already inflated from that layout. The
 * shorter overloads fill in DataBindingUtil's default component and then defer to the deprecated
 * overloads that take the component explicitly.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * The non-deprecated overloads below call the deprecated overloads that take a component, so this
 * suppression keeps those internal calls from raising warnings.
 */
@SuppressWarnings("deprecation")
public abstract class RowSeason3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView PlayButtonIcon;

  @NonNull
  public final ImageButton btExpand;

  @NonNull
  public final ImageView downloadEpisode;

  @NonNull
  public final LinearLayout epLayout;

  @NonNull
  public final ImageView epcover;

  @NonNull
  public final TextView epoverview;

  @NonNull
  public final TextView eptitle;

  @NonNull
  public final TextView eptitle2;

  @NonNull
  public final TextView eptitleSub;

  @NonNull
  public final LinearLayout lytExpand;

  @NonNull
  public final LinearLayout mainContentEpisode;

  @NonNull
  public final ImageView miniPlay;

  @NonNull
  public final ProgressBar resumeProgressBar;

  @NonNull
  public final TextView timeRemaning;

  @NonNull
  public final RelativeLayout upcomingRelative;

  protected RowSeason3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView PlayButtonIcon, ImageButton btExpand, ImageView downloadEpisode, LinearLayout epLayout,
      ImageView epcover, TextView epoverview, TextView eptitle, TextView eptitle2,
      TextView eptitleSub, LinearLayout lytExpand, LinearLayout mainContentEpisode,
      ImageView miniPlay, ProgressBar resumeProgressBar, TextView timeRemaning,
      RelativeLayout upcomingRelative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.PlayButtonIcon = PlayButtonIcon;
    this.btExpand = btExpand;
    this.downloadEpisode = downloadEpisode;
    this.epLayout = epLayout;
    this.epcover = epcover;
    this.epoverview = epoverview;
    this.eptitle = eptitle;
    this.eptitle2 = eptitle2;
    this.eptitleSub = eptitleSub;
    this.lytExpand = lytExpand;
    this.mainContentEpisode = mainContentEpisode;
    this.miniPlay = miniPlay;
    this.resumeProgressBar = resumeProgressBar;
    this.timeRemaning = timeRemaning;
    this.upcomingRelative = upcomingRelative;
  }

  @NonNull
  public static RowSeason3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSeason3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root. When
    // root is given but attachToRoot is false, root only supplies layout parameters to the new
    // tree.
    return ViewDataBinding.<RowSeason3Binding>inflateInternal(inflater, R.layout.row_season3, root, attachToRoot, component);
  }

  @NonNull
  public static RowSeason3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSeason3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSeason3Binding>inflateInternal(inflater, R.layout.row_season3, null, false, component);
  }

  public static RowSeason3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSeason3Binding bind(@NonNull View view, @Nullable Object component) {
    return (RowSeason3Binding)bind(component, view, R.layout.row_season3);
  }
}
