/*
 * Turns the integer player, network and phone events into calls on the media player and its status
 * view. onPlayerEventChanged maps event codes to updatePlayState values, resumes when auto-resume
 * is on, and stops or pauses on errors. It also records the last event and, at buffering start,
 * the current position. onPlayPositionChanged uses those two values to switch from buffering back
 * to playing once playback has advanced, then forwards the position. Snapshots and transfer speed
 * go to the status view, and phone events resume or pause the player.
 */
package com.calrero.live.widget.mediaplayer.player;

import android.graphics.Bitmap;
import android.util.Log;

import com.calrero.live.LiveApplication;
import com.calrero.live.widget.mediaplayer.listener.event.OnNetEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPhoneCallEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPlayerEventListener;
import com.calrero.live.widget.mediaplayer.view.IVideoPlayerView;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.utils.LPLog;

class EventListenerAggregationImpl implements OnNetEventListener, OnPhoneCallEventListener, OnPlayerEventListener {

    private ILiveMediaPlayer liveMediaPlayer;

    private IVideoPlayerView playerStatusView;

    /**
     * The last code seen by onPlayerEventChanged. It is stored before the switch, so even
     * unhandled codes overwrite it.
     */
    private int lastPlayerEvent = 0;
    /**
     * Playback position in ms when buffering (code 2) last started.
     */
    private int lastLoadingPlayMills = 0;

    public EventListenerAggregationImpl(ILiveMediaPlayer iLiveMediaPlayer,
                                        IVideoPlayerView playerStatusView) {
        this.liveMediaPlayer = iLiveMediaPlayer;
        this.playerStatusView = playerStatusView;
    }

    @Override
    public void onPlayerEventChanged(int event) {
        Log.d("EventListenerAggregatio", "onPlayerEventChanged() called with: event = [" + event + "]");
        this.lastPlayerEvent = event;
        switch (event) {
            case 0:
                updatePlayState(0, 0);
                break;
            case 8:
                // A paused or stopped player keeps its state; the return skips the update.
                if (this.isPlayerPausedOrStopped()) {
                    return;
                }
                updatePlayState(4, 0);
                break;
            case 16:
                //自动恢复播放状态
                if (liveMediaPlayer.isAutoResumeEnable()) {
                    liveMediaPlayer.resume();
                }
                // This check runs after any resume, so it sees the player's state after resuming.
                if (isPlayerPausedOrStopped()) {
                    return;
                }
                updatePlayState(8, 0);
                break;
            case 2:
                // 缓冲开始，记录当前播放位置
                if (liveMediaPlayer.isAutoResumeEnable() || !isPlayerPausedOrStopped()) {
                    // The position is recorded and state 2 set when auto-resume is on; otherwise
                    // this happens only while the player is neither paused nor stopped.
                    lastLoadingPlayMills = liveMediaPlayer.currentPlayerStateRecord().curMills;
                    updatePlayState(2, 0);
                }
                break;
            case 4:
                if (!liveMediaPlayer.isAutoResumeEnable()) {
                    isPlayerPausedOrStopped();
                }
                break;
            case -1:
                // Player type 1 is stopped and any other type is paused, both with extra 1.
                if (liveMediaPlayer.getPlayerType() == 1) {
                    liveMediaPlayer.stopOnError(1);
                } else {
                    liveMediaPlayer.pauseOnError(1);
                }
                break;
            case -2:
                // 无网络时按播放类型停止或暂停，有网络则停止
                if (!NetWorkUtils.hasNet(LiveApplication.getInstance().getApplication())) {
                    if (liveMediaPlayer.getPlayerType() == 1) {
                        liveMediaPlayer.stopOnError(4);
                    } else {
                        liveMediaPlayer.pauseOnError(4);
                    }
                } else {
                    // With a network present, the player is stopped with extra 2 regardless of its
                    // type.
                    liveMediaPlayer.stopOnError(2);
                }
                break;
            case 64:
                // Reports position equal to the total length, e.g. (60000, 60000), so progress
                // reads as complete before state 64 is set.
                onPlayPositionChanged(liveMediaPlayer.currentPlayerStateRecord().getTotalMills(), liveMediaPlayer.currentPlayerStateRecord().getTotalMills());
                updatePlayState(64, 0);
                break;
            case 32:
                //自动恢复播放状态
                if (liveMediaPlayer.isAutoResumeEnable()) {
                    liveMediaPlayer.resume();
                }
                if (isPlayerPausedOrStopped()) {
                    return;
                }
                // Code 32 maps to play state 16, the same state onPlayPositionChanged sets when
                // buffering ends.
                updatePlayState(16, 0);
                break;
            default:
                break;

        }

    }

    private boolean isPlayerPausedOrStopped() {
        return liveMediaPlayer.isPlayerPaused() || liveMediaPlayer.isPlayerStopped();
    }


    /**
     * 更新播放器状态
     */
    private void updatePlayState(int state, int extra) {
        // A null player makes the update a no-op.
        if (liveMediaPlayer != null) {
            liveMediaPlayer.updatePlayState(state, extra);
        }
    }

    @Override
    public void onPlayPositionChanged(int durationMills, int curMills) {
        Log.d("EventListenerAggregatio", "onPlayPositionChanged() called with: durationMills = [" + durationMills + "], curMills = [" + curMills + "]");
        // 缓冲结束后播放位置已前进至少 1 秒时，更新为播放状态
        if(this.lastPlayerEvent == 4  && liveMediaPlayer.currentPlayerStateRecord().getPlayerState() == 2 && Math.abs(lastLoadingPlayMills - curMills) >= 1000){
            // Example: buffering started at 10000 ms. Progress at 10500 leaves state 2, while
            // progress at 11000 sets state 16. Math.abs lets a jump backwards count too.
            updatePlayState(16, 0);
        }
        if (this.liveMediaPlayer != null) {
            liveMediaPlayer.updatePlayPosition(durationMills, curMills);
        }
    }

    @Override
    public void onVideoResolutionChanged(int width, int height) {

    }

    @Override
    public void onPlayerSnapShot(Bitmap bitmap) {
        // The snapshot bitmap becomes the cover shown on the player view.
        playerStatusView.setPlayerViewCover(bitmap);
    }

    @Override
    public void onPlayTransferSpeed(float speedBitMillis) {
        // The speed is passed to the view unchanged, as computed by the callback.
        playerStatusView.updateLoadingSpeed(speedBitMillis);
    }

    @Override
    public void onPlayOutVolumeUpdate(int volume) {

    }

    @Override
    public void onNetWorkTypeChange(int netType) {

    }

    @Override
    public void onNetWorkAvailableChange(boolean available) {
        LPLog.d("EventListenerAggregatio", "onNetWorkAvailableChange() called with: hasNetWork = [" + available + "]");
    }

    @Override
    public void onPhoneCallEvent(int event) {
        // Only event 0 with auto-resume on resumes the player; every other combination pauses it
        // with pause(true).
        if (liveMediaPlayer.isAutoResumeEnable() && event == 0) {
            liveMediaPlayer.resume();
        } else {
            liveMediaPlayer.pause(true);
        }
    }
}
