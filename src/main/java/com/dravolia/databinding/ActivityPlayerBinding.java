/*
 * Gives typed access to the player screen layout. It has two media3 PlayerView instances,
 * playerView and adPlayerView, plus an ad overlay FrameLayout with countdown and skip TextViews, a
 * loading overlay, a logo ImageView and a server-name TextView. inflate expands the layout and
 * hands its root to bind, which resolves all eight views in order and builds the binding, or
 * throws for the first one absent. Holders of the binding reach each view through its public final
 * field and the root through getRoot.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adCountdown;

  @NonNull
  public final FrameLayout adOverlay;

  /**
   * This is a separate PlayerView from playerView, so each can be given its own Player instance.
   */
  @NonNull
  public final PlayerView adPlayerView;

  @NonNull
  public final TextView adSkipButton;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final ImageView playerLogo;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvServerName;

  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull TextView adCountdown,
      @NonNull FrameLayout adOverlay, @NonNull PlayerView adPlayerView,
      @NonNull TextView adSkipButton, @NonNull FrameLayout loadingOverlay,
      @NonNull ImageView playerLogo, @NonNull PlayerView playerView,
      @NonNull TextView tvServerName) {
    this.rootView = rootView;
    this.adCountdown = adCountdown;
    this.adOverlay = adOverlay;
    this.adPlayerView = adPlayerView;
    this.adSkipButton = adSkipButton;
    this.loadingOverlay = loadingOverlay;
    this.playerLogo = playerLogo;
    this.playerView = playerView;
    this.tvServerName = tvServerName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that only layout parameters come from the parent. The parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Checks run in the order adCountdown, adOverlay, adPlayerView, adSkipButton, loadingOverlay,
    // playerLogo, playerView, tvServerName. If only playerView were missing, six lookups would
    // succeed and the break would leave id at R.id.playerView.
    missingId: {
      id = R.id.adCountdown;
      TextView adCountdown = ViewBindings.findChildViewById(rootView, id);
      if (adCountdown == null) {
        break missingId;
      }

      id = R.id.adOverlay;
      FrameLayout adOverlay = ViewBindings.findChildViewById(rootView, id);
      if (adOverlay == null) {
        break missingId;
      }

      id = R.id.adPlayerView;
      // Because of the typed assignment, a view with this ID that is not a PlayerView throws
      // ClassCastException instead of being reported as missing.
      PlayerView adPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (adPlayerView == null) {
        break missingId;
      }

      id = R.id.adSkipButton;
      TextView adSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (adSkipButton == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.playerLogo;
      ImageView playerLogo = ViewBindings.findChildViewById(rootView, id);
      if (playerLogo == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      // Casting the root means this layout must have a FrameLayout at its top; otherwise a
      // ClassCastException is thrown.
      return new ActivityPlayerBinding((FrameLayout) rootView, adCountdown, adOverlay, adPlayerView,
          adSkipButton, loadingOverlay, playerLogo, playerView, tvServerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
