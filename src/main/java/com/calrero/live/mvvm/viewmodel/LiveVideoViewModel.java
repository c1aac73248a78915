/*
 * Drives one live-room video player for a screen. The constructor builds a media player manager,
 * and the view model forwards playback, danmaku, rate, mute and view-attach calls to it. Before
 * playback starts, checkLiveStatusToPlayVideo checks the integer live status set through
 * setLiveStatus, and on success or failure calls back into the view passed to takeView.
 * PlayStateChangeRegistry is the listener registered on the manager: it relays player callbacks to
 * its subscribers, shows an ended message for certain states, and restores the previous source
 * when a quality switch fails. onCleared drops the view and tears down the registry and the
 * player.
 */
package com.calrero.live.mvvm.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.calrero.live.bean.LiveVideoRateBean;
import com.calrero.live.bean.LiveVideoSourceBean;
import com.calrero.live.mvvm.view.ILiveVideoView;
import com.calrero.live.utils.LiveLog;
import com.calrero.live.widget.floatwindow.FloatWindow;
import com.calrero.live.widget.mediaplayer.IPlayStateChangeListener;
import com.calrero.live.widget.mediaplayer.LiveMediaPlayerManger;
import com.calrero.live.widget.mediaplayer.player.ILiveMediaPlayerManager;
import com.calrero.live.widget.mediaplayer.player.PlayerStateRecord;

import java.util.concurrent.CopyOnWriteArrayList;

public class LiveVideoViewModel extends AndroidViewModel {
    /**
     * Every call on this view is null-guarded, because it is only set by takeView and cleared by
     * dropView.
     */
    private ILiveVideoView mLiveVideoView;
    /**
     * current and pre PlayVideoSource
     */
    private LiveVideoSourceBean mCurPlayVideoSource;
    /**
     * Fallback source that is restored when a quality switch fails; setCurPlayVideoSource only
     * fills it automatically while it is still null.
     */
    private LiveVideoSourceBean mPrePlayVideoSource;
    /**
     * Last applied rate; setPlayRate compares against it to skip repeat calls.
     */
    private LiveVideoRateBean mCurPlayRate;
    private ILiveMediaPlayerManager mMediaPlayerManager;
    private PlayStateChangeRegistry mPlayStateChangeRegistry;
    /**
     * Until setLiveStatus is called, -1 is what the LiveRoomViewModel status predicates receive.
     */
    private int mLiveStatus = -1;//默认直播状态为未知状态
    /**
     * Only records the last value passed to setDanmakuStatus; it is never read back from the
     * player.
     */
    private boolean danmakuStatus = true;


    public void setLiveStatus(int liveStatus) {
        this.mLiveStatus = liveStatus;
    }

    public LiveVideoViewModel(@NonNull Application application) {
        super(application);
        // The manager is created here, so every other method can use mMediaPlayerManager without a
        // null check.
        initMediaPlayer();
    }


    private void initMediaPlayer() {
        mMediaPlayerManager = new LiveMediaPlayerManger(getApplication());
        mPlayStateChangeRegistry = new PlayStateChangeRegistry();
        // Only the registry listens on the manager directly; other listeners subscribe through it,
        // so destroy can detach them all in one call.
        mMediaPlayerManager.registerPlayStateListener(mPlayStateChangeRegistry);
    }

    public void takeView(ILiveVideoView videoView) {
        mLiveVideoView = videoView;
    }


    /**
     * The status gate runs first, so ended, cancelled or ordering statuses update the view instead
     * of starting playback; isNetWork is only forwarded to the success callback.
     */
    public void checkLiveStatusToPlayVideo(boolean isNetWork) {
        if (checkSetPlayerStatusEnableByLiveStatus()) {
            startVideoPlayer(isNetWork);
        }

    }

    /**
     * 启动视频播放器。
     *
     * @param isNetWork 传给 view 的启动成功回调
     */
    private void startVideoPlayer(boolean isNetWork) {
        // Only living or playback statuses go further; any other status that passed the gate does
        // nothing here.
        if (isLiveStatusPlayEnable(mLiveStatus)) {
            if (isMediaSourceAvailable()) {
                if (mLiveVideoView != null) {
                    mLiveVideoView.onStartVideoPlayerSucceed(isNetWork);
                }
                // The success callback fires regardless of state, but playback is only started
                // while the state is 0, so repeated calls leave a player in any other state as it
                // is.
                if (currentPlayState().getPlayerState() == 0) {
                    playVideoInVisible();
                }
            } else {
                if (mLiveVideoView != null) {
                    mLiveVideoView.onStartVideoPlayerFail();
                }
            }
        }
    }


    /**
     * 尝试播放视频
     */
    private void playVideoInVisible() {
        // Plays if the view reports it is visible, or otherwise if the float window is showing, so
        // a hidden or dropped view doesn't stop float-window playback.
        if (mLiveVideoView != null && mLiveVideoView.isVisibleToStartPlayer()) {
            playVideo();
        } else if (isVideoFloatWindowShowing()) {
            playVideo();
        }
    }

    public void playVideo() {
        // Living statuses go through playLiveStream, and every other status goes through play.
        startPlayVideo(LiveRoomViewModel.isLiveRoomStatusLiving(mLiveStatus));
    }


    /**
     * 根据直播间状态设置播放器状态。
     */
    public boolean checkSetPlayerStatusEnableByLiveStatus() {
        // The checks run in this order, so a status matching several predicates takes the first
        // branch: ended, then cancelled, then ordering.
        if (LiveRoomViewModel.isLiveRoomStatusEnded(mLiveStatus)) {
            // The player is reset only when its state isn't already 0.
            if (currentPlayState().getPlayerState() != 0) {
                resetPlayer();
            }
            showPlayerViewStatusEnded("直播已结束");
            return false;
        }
        if (LiveRoomViewModel.isLiveRoomStatusCancelled(mLiveStatus)) {
            showPlayerViewStatusEnded("直播已取消");
            return false;
        }
        if (LiveRoomViewModel.isLiveRoomStatusOrdering(mLiveStatus)) {
            if (mLiveVideoView != null) {
                mLiveVideoView.onLiveStatusOrdering();
            }
            return false;
        }
        // True only means that no blocking status matched; startVideoPlayer still checks for
        // living or playback on its own.
        return true;
    }


    public void addPlayStateListener(IPlayStateChangeListener listener) {
        mPlayStateChangeRegistry.addPlayStateListener(listener);
    }

    public void removePlayStateListener(IPlayStateChangeListener listener) {
        mPlayStateChangeRegistry.removePlayStateListener(listener);
    }

    class PlayStateChangeRegistry implements IPlayStateChangeListener {
        private CopyOnWriteArrayList<IPlayStateChangeListener> mPlayStateChangeListeners = new CopyOnWriteArrayList<>();
        private boolean destroyed = false;

        void addPlayStateListener(IPlayStateChangeListener listener) {
            if (destroyed) {
                return;
            }
            mPlayStateChangeListeners.add(listener);
            // A new listener gets the current state at once, so it doesn't have to wait for the
            // next change.
            listener.onPlayStateChanged(currentPlayState());
        }

        void removePlayStateListener(IPlayStateChangeListener listener) {
            if (destroyed) {
                return;
            }
            mPlayStateChangeListeners.remove(listener);
        }

        @Override
        public void onPlayStateChanged(@NonNull PlayerStateRecord stateInfo) {
            // State 32 or 64 with cause 2 shows a message chosen by live status (ended or living);
            // other statuses show nothing here, and every listener is notified either way.
            if ((stateInfo.getPlayerState() == 32 || stateInfo.getPlayerState() == 64)
                    && stateInfo.getPlayerStateCause() == 2) {
                if (LiveRoomViewModel.isLiveRoomStatusEnded(mLiveStatus)) {
                    showPlayerViewStatusEnded("直播已结束");
                } else if (LiveRoomViewModel.isLiveRoomStatusLiving(mLiveStatus)) {
                    showPlayerViewStatusEnded("主播暂时离开");
                }
            }
            dispatchPlayStateChanged(stateInfo);
        }

        @Override
        public void onSwitchQualityStarted(@NonNull String quality) {
            dispatchSwitchQualityStarted(quality);
        }

        @Override
        public void onSwitchQualityCompleted(@NonNull String quality, boolean playSucceed) {
            // On a failed switch, the view model restores the previous source and resets the
            // player; setCurPlayVideoSource leaves mPrePlayVideoSource alone because it is already
            // non-null.
            if (!playSucceed && getPrePlayVideoSource() != null) {
                setCurPlayVideoSource(getPrePlayVideoSource());
                resetPlayer();
            }
            dispatchSwitchQualityCompleted(quality, playSucceed);
            // Runs after every switch, whether it succeeded or not; after the revert it starts the
            // restored URL if the reset player reports state 0.
            checkLiveStatusToPlayVideo(false);
        }

        private void dispatchSwitchQualityCompleted(String quality, boolean playSucceed) {
            // CopyOnWriteArrayList iterates over a snapshot, so a listener can add or remove
            // itself during dispatch without a ConcurrentModificationException.
            for (IPlayStateChangeListener listener : mPlayStateChangeListeners) {
                listener.onSwitchQualityCompleted(quality, playSucceed);
            }
        }

        private void dispatchSwitchQualityStarted(String quality) {
            for (IPlayStateChangeListener listener : mPlayStateChangeListeners) {
                listener.onSwitchQualityStarted(quality);
            }
        }

        private void dispatchPlayStateChanged(PlayerStateRecord stateInfo) {
            for (IPlayStateChangeListener listener : mPlayStateChangeListeners) {
                listener.onPlayStateChanged(stateInfo);
            }
        }

        void onDestroy() {
            // Empties the listener list; detaching from the manager happens separately in destroy.
            mPlayStateChangeListeners.clear();
        }
    }


    /**
     * Example: the first call with A sets current and previous to A; a later call with B sets
     * current to B while previous stays A until setPrePlayVideoSource changes it.
     */
    public void setCurPlayVideoSource(LiveVideoSourceBean videoQualityInfo) {
        mCurPlayVideoSource = videoQualityInfo;
        if (mPrePlayVideoSource == null) {
            mPrePlayVideoSource = mCurPlayVideoSource;
        }
    }

    public LiveVideoSourceBean getCurPlayVideoSource() {
        return mCurPlayVideoSource;
    }

    public LiveVideoSourceBean getPrePlayVideoSource() {
        return mPrePlayVideoSource;
    }

    public void setPrePlayVideoSource(LiveVideoSourceBean prePlayVideoSource) {
        mPrePlayVideoSource = prePlayVideoSource;
    }

    /**
     * 判断当前的播放地址是否可用
     *
     * @return true :可用；false ：不可用
     */
    public boolean isMediaSourceAvailable() {
        // Available means the current source is non-null and its play URL is non-empty; a null URL
        // counts as empty.
        boolean isUrlAvailable = getCurPlayVideoSource() != null &&
                !TextUtils.isEmpty(getCurPlayVideoSource().getPlayUrl());
        LiveLog.e("Media source is " + ((isUrlAvailable) ? "" : "not ") + "available");
        return isUrlAvailable;
    }


    /**
     * 判断当前播放器是否可播。
     */
    public boolean isVideoPlayerEnable(int liveStatus) {
        // Requires a living or playback status and a state that doesn't match
        // isPlayerPausedOrStopOnError.
        return isLiveStatusPlayEnable(liveStatus) & !isPlayerPausedOrStopOnError();
    }

    public boolean isLiveStatusPlayEnable(int liveStatus) {
        return LiveRoomViewModel.isLiveRoomStatusLiving(liveStatus) || LiveRoomViewModel.isLiveRoomStatusPlayBack(liveStatus);
    }


    /**
     * 是否正在切换视频质量
     */
    public boolean isSwitchingVideoSource() {
        return mMediaPlayerManager.isSwitchingVideoQuality();
    }

    public void attachVideoView(ViewGroup parentView) {
        mMediaPlayerManager.attachVideoPlayerView(parentView);
    }

    public void detachVideoView(ViewGroup parentView) {
        mMediaPlayerManager.detachVideoPlayerView(parentView);
    }


    /**
     * 主动展示播放view 状态
     */
    public void showPlayerViewStatusEnded(String text) {
        mMediaPlayerManager.showPlayerViewStatusEnded(text);
    }


    public void seekTo(float time) {
        mMediaPlayerManager.seekTo(time);
    }


    public void initDanmakuConfig() {
        mMediaPlayerManager.initDanmakuConfig();
    }


    public boolean isInitDanmakuConfig() {
        return mMediaPlayerManager.isInitDanmakuConfig();
    }

    public void sendDanmakuText(String text, boolean isLiveDetailDanmaku) {
        mMediaPlayerManager.sendDanmakuText(text, isLiveDetailDanmaku);
    }

    public void showDanmaku() {
        mMediaPlayerManager.showDanmaku();
    }

    public void hideDanmaku() {
        mMediaPlayerManager.hideDanmaku();
    }


    public void setMute(boolean isSwitch) {
        mMediaPlayerManager.setMute(isSwitch);
    }


    public void setPlayRate(LiveVideoRateBean videoRate) {
        // The first call always applies, because mCurPlayRate starts null; after that an equal
        // rate is skipped, and videoRate must not be null.
        if (mCurPlayRate != null && mCurPlayRate.getPlayRate() == videoRate.getPlayRate()) {
            return;
        }
        mCurPlayRate = videoRate;
        mMediaPlayerManager.setVideoRate(videoRate.getPlayRate());
    }


    public LiveVideoRateBean getCurPlayRate() {
        return mCurPlayRate;
    }


    public PlayerStateRecord currentPlayState() {
        // Each state predicate below calls this again for every comparison rather than caching one
        // record.
        return mMediaPlayerManager.currentPlayerStateRecord();
    }


    public void setPlayerViewCover(String videoCover) {
        mMediaPlayerManager.setPlayerViewCover(videoCover);
    }


    public void pausePlayer() {
        mMediaPlayerManager.pause();
    }


    public void stopPlayer() {
        mMediaPlayerManager.stop();
    }


    public void resumePlayer() {
        mMediaPlayerManager.resume();
    }


    public void resetPlayer() {
        mMediaPlayerManager.reset();
    }


    public void startPlayVideo(boolean live) {
        // Does nothing when there is no current source; an empty URL is logged and dropped in
        // startPlayer.
        if (getCurPlayVideoSource() != null) {
            startPlayer(getCurPlayVideoSource().getPlayUrl(), live);
        }
    }

    private void startPlayer(String url, boolean live) {
        if (TextUtils.isEmpty(url)) {
            LiveLog.e("startPlayer failed with empty url !");
            return;
        }
        if (live) {
            mMediaPlayerManager.playLiveStream(url);
        } else {
            mMediaPlayerManager.play(url);
        }
    }


    public void switchVideoQuality(String playUrl, boolean readyToPlay) {
        mMediaPlayerManager.switchVideoQuality(playUrl, readyToPlay);
    }

    /**
     * 播放器是否展示在悬浮窗
     *
     * @return true:是，false:否
     */
    public static boolean isVideoFloatWindowShowing() {
        // A null from FloatWindow.get() counts as not showing.
        if (FloatWindow.get() == null) {
            return false;
        }
        return FloatWindow.get().isShowing();
    }


    /**
     * 播放器是否因某种原因处于暂停或者停止的状态。
     */
    public boolean isPlayerPausedOrStopOnError() {
        // True for state 32 or 64 with any cause except 0; for example, state 64 with cause 2
        // gives true, and state 32 with cause 0 gives false.
        return (currentPlayState().getPlayerState() == 32
                || currentPlayState().getPlayerState() == 64)
                && currentPlayState().getPlayerStateCause() != 0;
    }


    /**
     * 播放器是否处于loading的状态
     */
    public boolean isPlayerLoading() {
        // The bounds are exclusive, so states 1 through 7 qualify and 0 and 8 don't.
        return currentPlayState().getPlayerState() > 0
                && currentPlayState().getPlayerState() < 8;
    }


    /**
     * 判断当前是否可执行暂停操作。
     *
     * @return true，可以执行暂停播放的操作；false，不可执行暂停播放的操作。
     */
    public boolean isPauseAvailable() {
        // The bounds are inclusive, so states 1 through 16 qualify.
        return (currentPlayState().getPlayerState() >= 1
                && currentPlayState().getPlayerState() <= 16);
    }


    /**
     * 判断当前是否可执行播放操作。
     *
     * @return true，可以执行播放操作；false，不可执行播放操作。
     */
    public boolean isPlayAvailable() {
        // Play needs a current source before the state is even checked.
        if (getCurPlayVideoSource() == null) {
            return false;
        }
        // True when the state is zero or negative, or when bit 0x40 (64) is set; for example, 64
        // and 96 pass, while 32 fails.
        return (currentPlayState().getPlayerState() <= 0
                || (currentPlayState().getPlayerState() & 0x40) > 0);
    }

    /**
     * 判断当前是否可执行恢复播放操作。
     *
     * @return true，可以执行恢复播放操作；false，不可执行恢复播放操作。
     */
    public boolean isResumeAvailable() {
        // 0x24 is 32 plus 4, so any state with either bit set qualifies; for example, 32 and 36
        // give true, and 64 gives false.
        return (currentPlayState().getPlayerState() & 0x24) > 0;
    }

    /**
     * get danmaku status
     * @return true is open ,false is close
     */
    public boolean isDanmakuStatus() {
        return danmakuStatus;
    }

    /**
     *
     * @param danmakuStatus is open or not
     */
    public void setDanmakuStatus(boolean danmakuStatus) {
        // The player is shown or hidden before the flag is stored.
        if (danmakuStatus){
            showDanmaku();
        }else {
            hideDanmaku();
        }
        this.danmakuStatus = danmakuStatus;
    }

    public void dropView(ILiveVideoView videoView) {
        // The view is cleared only when the caller passes the held view, or passes null, so a
        // stale view dropping late doesn't detach a newer one.
        if (mLiveVideoView == videoView || videoView == null) {
            mLiveVideoView = null;
        }
    }

    public void destroy() {
        // The manager is detached first so it stops delivering callbacks; then the listeners are
        // cleared, and the player is destroyed last.
        mMediaPlayerManager.unRegisterPlayStateListener(mPlayStateChangeRegistry);
        mPlayStateChangeRegistry.onDestroy();
        mMediaPlayerManager.destroy();
    }

    @Override
    protected void onCleared() {
        // Passing the held view back always clears it, so no callback reaches the view after
        // teardown.
        dropView(mLiveVideoView);
        destroy();
        super.onCleared();
    }
}
