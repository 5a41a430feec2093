package com.dravolia.ui.player.bindings;

/**
 * The player screen's controller, as its layouts bind it (the "controller" variable of
 * slide_episodes_animes). The episode list asks it for the cover of the media being played, which
 * it keeps for the watch history.
 */
public interface PlayerController {

    String getMediaCoverHistory();
}
