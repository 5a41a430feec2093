/*
 * Reads an ExoPlayer's duration and current position and returns them as a Pair in that order,
 * each clamped so neither goes below zero.
 */
package com.dravolia.ui.player

import androidx.media3.exoplayer.ExoPlayer

/**
 * Before the media length is known, ExoPlayer reports C.TIME_UNSET, a negative value, for
 * duration, so that case yields 0 here.
 */
private fun PlayerActivity.playerProgress(exoPlayer: ExoPlayer) = Pair(
        exoPlayer.duration.coerceAtLeast(0),
        exoPlayer.currentPosition.coerceAtLeast(0)
    )
