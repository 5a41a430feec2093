/*
 * Behaves the same as ResumeSeekListener1: it waits for the first STATE_READY, seeks a little
 * before the activity's resumePosition, and then detaches.
 */
package com.dravolia.ui.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private class ResumeSeekListener2(
                        private val exoPlayer: ExoPlayer,
                        private val activity: PlayerActivity
                    ) : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            if (state == Player.STATE_READY) {
                                // A resumePosition of 10000 seeks to 7000, while any value under
                                // 3000 clamps to 0, so seekTo never receives a negative position.
                                exoPlayer.seekTo(maxOf(0L, activity.resumePosition - 3000L))
                                // Without removal, every later READY, including the one that
                                // follows this seek, would jump back another three seconds and
                                // keep playback looping.
                                exoPlayer.removeListener(this)
                            }
                        }
                    }
