/*
 * Binds the custom_playback_control_view layout's views to typed fields, so callers can reach each
 * control without doing their own lookups. Both inflate overloads end in bind. bind resolves
 * eleven children by id in a fixed order. If all are found, it builds one instance holding them
 * plus the FrameLayout root; otherwise it throws, naming the first id it could not find. Six of
 * the ids come from media3's UI resources rather than the app's own R class, so those views carry
 * the ids that library uses for its controls. An instance holds nothing but these final view
 * references.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class CustomPlaybackControlViewBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout only after every child lookup has succeeded, so a layout
   * whose root is another type fails at that point with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomControlsBar;

  @NonNull
  public final LinearLayout btnEpisodesList;

  @NonNull
  public final TextView btnEpisodesListText;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final TextView exoMediaName;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final TextView exoTitleText;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private CustomPlaybackControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomControlsBar, @NonNull LinearLayout btnEpisodesList,
      @NonNull TextView btnEpisodesListText, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull TextView exoMediaName,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew,
      @NonNull TextView exoTitleText) {
    this.rootView = rootView;
    this.bottomControlsBar = bottomControlsBar;
    this.btnEpisodesList = btnEpisodesList;
    this.btnEpisodesListText = btnEpisodesListText;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoMediaName = exoMediaName;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.exoTitleText = exoTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so inflate returns this layout's own root rather than the
    // parent, while a non-null parent still supplies matching layout params; attachToParent true
    // needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.custom_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlaybackControlViewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, so if both exo_ffwd and exo_rew are
      // absent, the error names exo_ffwd.
      id = R.id.bottom_controls_bar;
      // The search covers the views below the root, and its result is cast to the declared type,
      // so a view with this id but another class throws ClassCastException here instead of
      // breaking out.
      LinearLayout bottomControlsBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsBar == null) {
        break missingId;
      }

      id = R.id.btn_episodes_list;
      LinearLayout btnEpisodesList = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodesList == null) {
        break missingId;
      }

      id = R.id.btn_episodes_list_text;
      TextView btnEpisodesListText = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodesListText == null) {
        break missingId;
      }

      // This id and five later ones come from media3's UI R class, not the app's, so the layout
      // must use those exact ids for these lookups to succeed.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      // Despite the exo prefix, exo_media_name and exo_title_text are app ids from R, like the
      // first three.
      id = R.id.exo_media_name;
      TextView exoMediaName = ViewBindings.findChildViewById(rootView, id);
      if (exoMediaName == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.exo_title_text;
      TextView exoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (exoTitleText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which is what lets every field be
      // @NonNull.
      return new CustomPlaybackControlViewBinding((FrameLayout) rootView, bottomControlsBar,
          btnEpisodesList, btnEpisodesListText, exoDuration, exoFfwd, exoMediaName, exoPlayPause,
          exoPosition, exoProgress, exoRew, exoTitleText);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout mismatch passes out through inflate without any declared
    // throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
