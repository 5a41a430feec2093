package com.dravolia.ui.player.utilities;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.PlaybackParameters;

/**
 * PlayerGestureHandler — gesture controls for ExoPlayer.
 *
 * ── DOUBLE TAP ────────────────────────────────────────────────────────────────
 * - Left double-tap:  Seek backward by SEEK_MS
 * - Right double-tap: Seek forward by SEEK_MS
 * - Visual indicator: Rewind/forward icon with time
 * - Auto-hides after INDICATOR_HIDE_DELAY
 *
 * ── LONG PRESS ────────────────────────────────────────────────────────────────
 * - Right side: Plays at 2x speed
 * - Left side:  Pauses and seeks back REWIND_SEEK_MS every REWIND_INTERVAL_MS
 * - Shows speed indicator ("⏩ x2" or "⏪ x2")
 * - Releasing stops the fast action
 * - Original playback speed saved and restored
 *
 * ── SLIDE ─────────────────────────────────────────────────────────────────────
 * Slide up/down on right half-screen
 *    • Brightness: slide up → brighter, slide down → dimmer
 *    • Shows brightness indicator
 *
 * Slide up/down on left half-screen
 *    • Volume: slide up → louder, slide down → quieter
 *    • Shows volume indicator
 *
 * Sliding is ignored when the touch starts in the top or bottom 15% of the screen,
 * and requires the vertical movement to exceed SCROLL_THRESHOLD and be more than
 * 1.5x the horizontal movement.
 *
 * Usage:
 *    • Call {@link #onTouchEvent(MotionEvent)} with the touch events to handle.
 *    • Call {@link #setPlayer(ExoPlayer)} after the player is created.
 *    • Provide an overlay TextView via {@link #setIndicatorView(TextView)} for the floating HUD.
 */
public class PlayerGestureHandler {

    private static final float SCROLL_THRESHOLD = 50f;
    private static final int  INDICATOR_HIDE_DELAY = 800;
    private static final int SEEK_MS = 20_000;  // Double-tap seek amount
    private static final long REWIND_SEEK_MS = 2_000;     // Rewind seek amount per step
    private static final long REWIND_INTERVAL_MS = 500;   // Rewind step interval

    // Dependencies
    private final Activity activity;
    private final AudioManager audioManager;
    private final GestureDetector gestureDetector;
    /**
     * Kept apart from rewindHandler because showIndicator clears every callback on this handler,
     * and that must not cancel the rewind loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Player and indicator
    private ExoPlayer player;
    private TextView indicatorView;

    // Scrolling state
    private float downX;
    private float downY;
    private boolean isScrolling = false;
    private boolean isNearEdge = false;

    // Volume/Brightness state
    private int currentVolume;
    private float currentBrightness;
    private final int maxVolume;

    // Long-press state
    private boolean isLongPressing = false;
    private boolean isLongPressRight = false;
    private float originalSpeed = 1.0f;
    private final Handler rewindHandler = new Handler(Looper.getMainLooper());
    private Runnable rewindRunnable;
    public PlayerGestureHandler(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Maximum is read once for the music stream that the volume gesture controls.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
    }

    /**
     * Set the ExoPlayer instance. Touches are ignored until it is set.
     */
    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    /**
     * Set the indicator view for displaying visual feedback.
     */
    public void setIndicatorView(TextView indicatorView) {
        this.indicatorView = indicatorView;
    }

    /**
     * Handle touch events from the Activity.
     * @param event The MotionEvent
     * @return true if the event was consumed
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Until a player is set, no gestures are detected and events are not consumed.
        if (player == null) return false;

        // Let gesture detector handle double-tap and long press
        gestureDetector.onTouchEvent(event);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Side comes from the current pointer, not downX, so a slide that crosses the midline
        // switches between brightness and volume.
        boolean isRightSide = event.getRawX() > screenWidth / 2f;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downX = event.getRawX();

                // Check if near edge (ignore slide if near top/bottom)
                isNearEdge = downY < screenHeight * 0.15f ||
                        downY > screenHeight * 0.85f;

                // Cache current values
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                currentBrightness = lp.screenBrightness;
                // A negative window brightness means the window follows the system level. The
                // system value (0 to 255) is scaled to 0 to 1, so 128 becomes about 0.50.
                if (currentBrightness < 0) {
                    // Brightness not set explicitly, get from system
                    try {
                        currentBrightness = Settings.System.getInt(
                                activity.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS) / 255f;
                    } catch (Settings.SettingNotFoundException e) {
                        currentBrightness = 0.5f;
                    }
                }
                isScrolling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw Y grows downward, so deltaY is positive when the finger moves up.
                float deltaY = downY - event.getRawY();
                float deltaX = Math.abs(event.getRawX() - downX);

                // Long-press active? Don't process scroll
                if (isLongPressing) {
                    // Moves during a long press are consumed so they cannot also change volume or
                    // brightness.
                    return true;
                }

                // Check if near edge
                if (isNearEdge) return false;

                // Detect vertical scroll (significantly more vertical than horizontal)
                if (Math.abs(deltaY) > SCROLL_THRESHOLD &&
                        Math.abs(deltaY) > 1.5f * deltaX) {
                    if (!isScrolling) {
                        isScrolling = true;
                    }
                    // Travelling half the screen height covers the full range. For example, on a
                    // 2000 px screen, a 500 px slide up gives 0.5. Deltas are measured from
                    // ACTION_DOWN against values cached there, so each move sets an absolute level
                    // rather than adding to the last one.
                    float percent = deltaY / (screenHeight * 0.5f);
                    if (isRightSide) {
                        adjustBrightness(percent);
                    } else {
                        adjustVolume(percent);
                    }
                    return true; // Consume
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isLongPressing) {
                    stopLongPressSpeed();
                    return true;
                }
                if (isScrolling) {
                    hideIndicator();
                    isScrolling = false;
                    return true;
                }
                isScrolling = false;
                break;
        }
        return false;
    }
    // ── Long-press speed ───────────────────────────────────────────────────────

    private void startLongPressForward() {
        if (player == null) return;
        isLongPressing = isLongPressRight = true;
        // Saved before the speed is overridden, so release can restore it.
        originalSpeed = player.getPlaybackParameters().speed;
        player.setPlaybackParameters(new PlaybackParameters(2.0f));
        showIndicator("⏩  x2");
    }

    private void startLongPressRewind() {
        if (player == null) return;
        isLongPressing = true;
        isLongPressRight = false;
        originalSpeed = player.getPlaybackParameters().speed;
        // Paused so the repeated seeks only move backward without playing forward in between.
        player.setPlayWhenReady(false);   // pause first
        showIndicator("⏪  x2");

        rewindRunnable = new Runnable() {
            @Override
            public void run() {
                // Ends the loop once the press is released or replaced, even if a post is still
                // pending.
                if (player == null || !isLongPressing || isLongPressRight) return;
                // Clamped at 0, so a position of 1500 ms goes to 0.
                player.seekTo(Math.max(player.getCurrentPosition() - REWIND_SEEK_MS, 0));
                // Steps back 2000 ms every 500 ms, until stopLongPressSpeed removes the callback.
                rewindHandler.postDelayed(this, REWIND_INTERVAL_MS);
            }
        };
        // The first step runs immediately rather than after one interval.
        rewindHandler.post(rewindRunnable);
    }

    private void stopLongPressSpeed() {
        if (player == null) return;
        // Read before flags change. isLongPressRight is never reset, so it still reflects the
        // press being ended.
        boolean wasRewinding = !isLongPressRight;
        isLongPressing = false;

        if (rewindRunnable != null) {
            rewindHandler.removeCallbacks(rewindRunnable);
            rewindRunnable = null;
        }

        // Restore speed
        player.setPlaybackParameters(new PlaybackParameters(originalSpeed));
        // Only the rewind paused playback. After a forward press the play state is left as it was.
        if (wasRewinding) player.setPlayWhenReady(true);

        hideIndicator();
    }

    // ── Volume & Brightness ─────────────────────────────────────────────

    /**
     * Adjust volume based on scroll delta.
     */
    private void adjustVolume(float percentChange) {
        // The cast truncates. For example, maxVolume 15, current 5 and percent 0.4 give 11.
        int newVolume = (int) (
                currentVolume + maxVolume * percentChange);
        newVolume = Math.max(0, Math.min(maxVolume, newVolume));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        // 11 of 15 shows as 73%.
        int pct = (int) ((float) newVolume / maxVolume * 100f);
        showIndicator("🔊  " + pct + "%");
    }

    /**
     * Adjust brightness based on scroll delta.
     */
    private void adjustBrightness(float percentChange) {
        float newBrightness = currentBrightness + percentChange;
        // Floor of 0.01 keeps the window from going fully dark. Only this window's brightness
        // changes, not the system setting.
        newBrightness = Math.max(0.01f, Math.min(1.0f, newBrightness));

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = newBrightness;
        activity.getWindow().setAttributes(lp);

        int pct = (int) (100f * newBrightness);
        showIndicator("☀️  " + pct + "%");
    }

    // ── Indicator (HUD) ────────────────────────────────────────────────

    private void showIndicator(String text) {
        if (indicatorView != null) {
            // Drops a pending hide so new text is not hidden by an earlier timer.
            handler.removeCallbacksAndMessages(null);
            indicatorView.setText(text);
            indicatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide indicator.
     */
    private void hideIndicator() {
        if (indicatorView != null) {
            // Hiding is delayed, and any showIndicator before then cancels it.
            handler.postDelayed(() -> indicatorView.setVisibility(View.GONE),
                    INDICATOR_HIDE_DELAY);
        }
    }

    // ── Gesture detector listener ──────────────────────────────────────────────
    private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single taps are left unhandled.
            return false;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (player == null) return false;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            float x = e.getRawX();
            if (x > screenWidth / 2f) {
                // Forward seek is capped at the reported duration when it is known.
                long duration = player.getDuration();
                long newPos = player.getCurrentPosition() + SEEK_MS;
                if (duration >= 0) newPos = Math.min(newPos, duration);
                player.seekTo(newPos);
                // SEEK_MS / 1000 gives "+20s".
                showIndicator("⏩  +" + SEEK_MS / 1000 + "s");
            } else {
                player.seekTo(Math.max(player.getCurrentPosition() - SEEK_MS, 0));
                showIndicator("⏪  -" + SEEK_MS / 1000 + "s");
            }
            hideIndicator();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (player == null) return;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            float x = e.getRawX();
            // Right half speeds up and left half rewinds, split at the screen midline.
            if (x > screenWidth / 2f) {
                startLongPressForward();
            } else {
                startLongPressRewind();
            }
        }
    }
}
