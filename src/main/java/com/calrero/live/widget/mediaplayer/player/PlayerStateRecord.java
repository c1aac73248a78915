/*
 * Holds the player's current state value and its cause, plus total length and position; fields are
 * package-visible so the player updates them in place.
 */
package com.calrero.live.widget.mediaplayer.player;

/**
 * 播放器 状态记录
 */
public class PlayerStateRecord {
    int playerState;
    int playerStateCause;
    int totalMills;
    int curMills;

    public PlayerStateRecord(int state, int stateCause) {
        playerState = state;
        playerStateCause = stateCause;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getPlayerStateCause() {
        return playerStateCause;
    }

    public int getTotalMills() {
        return totalMills;
    }

    public int getCurMills() {
        return curMills;
    }

}
