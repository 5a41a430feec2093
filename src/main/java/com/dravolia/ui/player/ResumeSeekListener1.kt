/*
 * One-shot Player.Listener: the first time the player reaches STATE_READY, it seeks to the
 * activity's resumePosition minus three seconds and then unregisters itself.
 */
package com.dravolia.ui.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private class ResumeSeekListener1(
        private val exoPlayer: ExoPlayer,
        private val activity: PlayerActivity
    ) : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) {
                // Rewinds 3000 ms before the saved point, floored at zero; a resumePosition of
                // 2000 gives seekTo(0).
                exoPlayer.seekTo(maxOf(0L, activity.resumePosition - 3000L))
                // Removing itself keeps later READY transitions, such as after the seek it just
                // issued, from seeking back again.
                exoPlayer.removeListener(this)
            }
        }
    }
