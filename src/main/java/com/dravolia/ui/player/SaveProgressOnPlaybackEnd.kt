/*
 * Forwards the player to saveProgress with its second argument set to true, suspending until that
 * call completes.
 */
package com.dravolia.ui.player

import androidx.media3.exoplayer.ExoPlayer

private suspend fun PlayerActivity.saveProgressOnPlaybackEnd(exoPlayer: ExoPlayer) {
        saveProgress(exoPlayer, true)
    }
