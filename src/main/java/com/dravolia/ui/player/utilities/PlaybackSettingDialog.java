/*
 * Abstract class holding a private one-entry array of setting labels.
 */
package com.dravolia.ui.player.utilities;

public abstract class PlaybackSettingDialog {
    /**
     * The speed label is the array's single entry.
     */
    private static final String[] settingOptions = {
            "Playback Speed"
    };

}
