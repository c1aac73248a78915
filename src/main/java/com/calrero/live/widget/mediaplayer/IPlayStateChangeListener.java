/*
 * Receives player state records, plus the start and the success-or-failure end of a quality
 * switch, each keyed by its quality string.
 */
package com.calrero.live.widget.mediaplayer;

import com.calrero.live.widget.mediaplayer.player.PlayerStateRecord;

public interface IPlayStateChangeListener {
    void onPlayStateChanged(PlayerStateRecord playerStateRecord);

    void onSwitchQualityStarted(String quality);

    void onSwitchQualityCompleted(String quality, boolean success);
}
