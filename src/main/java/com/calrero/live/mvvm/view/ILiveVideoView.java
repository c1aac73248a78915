/*
 * Callbacks for a video view: a visibility check before starting the player, the start result with
 * a playback flag, and an ordering live status.
 */
package com.calrero.live.mvvm.view;

public interface ILiveVideoView {

    boolean isVisibleToStartPlayer();

    void onStartVideoPlayerSucceed(boolean isPlayback);

    void onStartVideoPlayerFail();

    void onLiveStatusOrdering();
}
