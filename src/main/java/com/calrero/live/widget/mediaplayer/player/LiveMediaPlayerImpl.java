/*
 * Wraps two streaming player managers, one for CDN live streams and one for on-demand video,
 * behind one player interface, and drives a shared player view and a shared state record from
 * them. The first play call picks and creates one manager and fixes the player type for the
 * object's lifetime. Play, pause, resume, stop and reset run under the object's monitor and change
 * state only through updatePlayState. That method stores the state and cause, sets the prepared
 * flag, redraws the view, finishes a pending quality switch and notifies the state listeners.
 * States are single-bit values, so groups of states are tested with masks.
 */
package com.calrero.live.widget.mediaplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.businesslog.LPAegisLogBizData;
import com.calrero.live.LiveApplication;
import com.calrero.live.R;
import com.calrero.live.widget.mediaplayer.IPlayStateChangeListener;
import com.calrero.live.widget.mediaplayer.config.VODPlayerConfigFactory;
import com.calrero.live.widget.mediaplayer.listener.callback.CDNPlayerCallback;
import com.calrero.live.widget.mediaplayer.listener.callback.VODPlayerCallback;
import com.calrero.live.widget.mediaplayer.listener.event.OnNetEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPhoneCallEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPlayerEventListener;
import com.calrero.live.widget.mediaplayer.view.IVideoPlayerView;
import com.calrero.live.widget.mediaplayer.view.VideoPlayerViewImpl;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.tencent.live2.V2TXLiveDef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import calrero.live.LPTXCDNPlayerManager;
import calrero.live.LPTXVodPlayerManager;
import calrero.live.log.LPLiveLogConfig;
import calrero.live.log.LPLiveLogManager;

/**
 * 直播播放器实现类
 */
class LiveMediaPlayerImpl implements View.OnClickListener, ILiveMediaPlayer {

    private static final String TAG = "LiveMediaPlayerImpl";

    private Context mContext;
    private LPTXCDNPlayerManager mCdnPlayerManager;
    private LPTXVodPlayerManager mVodPlayerManager;
    private IVideoPlayerView mVideoPlayerView;

    private String mPlayUrl;
    // 0: 未初始化, 1: CDN直播, 2: 点播
    private int mPlayerType = 0;

    /**
     * These three lists are passed to the manager callback at init; copy-on-write lists can be
     * iterated while another thread registers listeners or clears them.
     */
    private List<OnPlayerEventListener> mPlayStateChangeListeners = new CopyOnWriteArrayList<>();
    private List<OnNetEventListener> mNetEventListeners = new CopyOnWriteArrayList<>();
    private List<OnPhoneCallEventListener> mPhoneCallEventListeners = new CopyOnWriteArrayList<>();
    private List<IPlayStateChangeListener> mPlayStateListeners = new CopyOnWriteArrayList<>();

    /**
     * Guards initPlayer so that at most one manager is created; the check and the set also run
     * inside synchronized(this).
     */
    private volatile boolean mPlayerInitialed = false;
    /**
     * True from switchQualityStarted until switchQualityCompleted, which runs when state 8 is
     * recorded, when the new stream fails to start, or when a stop outside a switch ends it.
     */
    private boolean switchingQuality = false;
    private boolean autoResumeEnable = false;
    /**
     * Set when state 4 is recorded and cleared on 64 or 0; pause uses it to choose between pausing
     * and stopping, and resume to choose between resuming and restarting.
     */
    private boolean playerPrepared = false;
    /**
     * Kept so that a mute choice made before the manager exists still applies: initVodPlayer
     * passes it, and startPlay pauses or resumes CDN audio by it.
     */
    private boolean isPlayerMute = false;
    /**
     * One instance is reused for the object's lifetime and mutated in place; listeners receive
     * this same object on every change.
     */
    private PlayerStateRecord mCurPlayerStateRecord = new PlayerStateRecord(0, 0);//记录播放状态
    private final ThreadPoolExecutor mSnapshotExecutor;// 截屏线程池
    private Handler mMainThreadExecutor;

    public static ILiveMediaPlayer newInstance(Context context) {
        return new LiveMediaPlayerImpl(context);
    }

    private LiveMediaPlayerImpl(Context context) {
        mSnapshotExecutor = new ThreadPoolExecutor(0, Runtime.getRuntime().availableProcessors(), 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new SnapshotThreadFactory("snapshot"), new ThreadPoolExecutor.CallerRunsPolicy());
        mMainThreadExecutor = new Handler(Looper.getMainLooper());

        mContext = context;
        // The view must exist before initListener, because the aggregation listener is built
        // around it.
        initPlayerView(context);
        initListener();
    }

    private void initPlayerView(Context context) {
        mVideoPlayerView = new VideoPlayerViewImpl(context);
        mVideoPlayerView.setCoverEnable(true);
        mVideoPlayerView.setOnReloadListener(new VideoPlayerViewImpl.OnReloadListener() {
            @Override
            public void onReload() {
                // Replays through the entry point that matches the existing player type; with no
                // URL or no network only a toast is shown.
                if (!TextUtils.isEmpty(mPlayUrl) && NetWorkUtils.hasNet(LiveApplication.getInstance().getApplication())) {
                    if (mPlayerType == 1) {
                        playLiveStream(mPlayUrl);
                    } else if (mPlayerType == 2) {
                        play(mPlayUrl);
                    }
                } else {
                    LPToast.normal("当前网络不可用，请检查网络配置");
                }
            }
        });
        mVideoPlayerView.showPlayerViewCover();

        // Configures the shared live-log manager with debug output off; each new player instance
        // sets it again.
        LPLiveLogConfig config = new LPLiveLogConfig();
        config.setContext(context);
        config.setDebug(false);
        LPLiveLogManager.getInstance().setConfig(config);
    }

    private void initListener() {
        // A single aggregation object receives network, phone-call and player events, with access
        // to both this player and the view.
        EventListenerAggregationImpl eventListenerAggregation = new EventListenerAggregationImpl(this, mVideoPlayerView);
        registerNetEventListener(eventListenerAggregation);
        registerPhoneCallEventListener(eventListenerAggregation);
        registerPlayerEventListener(eventListenerAggregation);
    }

    @Override
    public void attachVideoPlayerView(ViewGroup parent) {
        // Detaching first lets the same view move between containers, since Android refuses to add
        // a view that still has a parent.
        mVideoPlayerView.removeFromParent();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(mVideoPlayerView.playerView(), params);
    }

    @Override
    public void detachVideoPlayerView(ViewGroup parent) {
        parent.removeView(mVideoPlayerView.playerView());
    }

    //设置播放器封面
    @Override
    public void setPlayerViewCover(String coverImageUrl) {
        mVideoPlayerView.setPlayerViewCover(coverImageUrl);
    }

    @Override
    public void showPlayerViewStatusEnded(String coverImageUrl) {
        mVideoPlayerView.showPlayerViewEnded(coverImageUrl);
    }

    /**
     * Only the first call has effect: a later call with the other isCdn value keeps the existing
     * manager and type, so a CDN player given an on-demand URL still plays it through the CDN
     * manager.
     */
    private void initPlayer(boolean isCdn) {
        synchronized (this) {
            if (mPlayerInitialed == false) {
                mPlayerInitialed = true;
                if (isCdn) {
                    mPlayerType = 1;
                    initCdnPlayer();
                } else {
                    mPlayerType = 2;
                    initVodPlayer();
                }
            }
        }
    }

    private void initCdnPlayer() {
        mCdnPlayerManager = LPTXCDNPlayerManager.init(mContext, new CDNPlayerCallback(true, mPlayStateChangeListeners, mNetEventListeners, mPhoneCallEventListeners));
        mCdnPlayerManager.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        mCdnPlayerManager.setupContainView(mVideoPlayerView.videoView());
    }

    private void initVodPlayer() {
        mVodPlayerManager = LPTXVodPlayerManager.init(VODPlayerConfigFactory.defaultVODPlayerConfig(mContext), new VODPlayerCallback(mPlayStateChangeListeners, mNetEventListeners, mPhoneCallEventListeners));
        mVodPlayerManager.setRenderMode(1);
        mVodPlayerManager.setupContainView(mVideoPlayerView.videoView());
        mVodPlayerManager.setMute(isPlayerMute);
    }

    //发起播放
    private boolean startPlay(String url, boolean isCdn, boolean isSwitchPlayer) {
        synchronized (this) {
            // Order matters: the player is created, the old stream paused and stopped, and the URL
            // stored before state 1 is published. Reset also sets state 0, which clears
            // playerPrepared, so the new stream starts unprepared.
            initPlayer(isCdn);
            reset(isSwitchPlayer);
            mPlayUrl = url;
            updatePlayState(1, 0);
            // The CDN start returns a code where only 0 counts as success; audio is then paused or
            // resumed to match the stored mute flag.
            if (mPlayerType == 1) {
                int ret = mCdnPlayerManager.startPlay(url);
                if (isCtrlPlayResultOk(ret)) {
                    if (!isPlayerMute) {
                        mCdnPlayerManager.resumeAudio();
                    } else {
                        mCdnPlayerManager.pauseAudio();
                    }
                }
                return isCtrlPlayResultOk(ret);
            } else {
                // The on-demand path gets no result code, so here it always reports success.
                mVodPlayerManager.setDataSource(url);
                return true;
            }
        }
    }

    @Override
    public void playLiveStream(String liveUrl) {
        startPlay(liveUrl, true, false);
    }

    @Override
    public void play(String videoUrl) {
        startPlay(videoUrl, false, false);
    }

    @Override
    public void switchVideoQuality(String url, boolean isCdn) {
        synchronized (this) {
            // An empty URL or the URL already playing returns before any event, so no started
            // event goes out without a matching completed one.
            if (TextUtils.isEmpty(url) || Objects.equals(url, mPlayUrl)) return;
            switchQualityStarted(url);
            // Passing true keeps reset's stop from cancelling the switch just begun; success is
            // reported later, when updatePlayState records state 8.
            boolean ret = startPlay(url, isCdn, true);
            if (!ret) {
                sendTestLog(TAG + " switchVideoQuality fail " + System.currentTimeMillis());
                switchQualityCompleted(url, false);
            }
        }
    }

    //视频播放速率
    @Override
    public void setVideoRate(float rate) {
        // Rate and seek apply only to on-demand playback; for CDN or an uninitialised player the
        // call is ignored.
        if (mPlayerType == 2) {
            mVodPlayerManager.setRate(rate);
        }
    }

    //跳转到指定视频的指定位置
    @Override
    public void seekTo(float duration) {
        if (mPlayerType == 2) {
            mVodPlayerManager.seek(duration);
        }
    }

    //暂停
    @Override
    public void pause() {
        // A plain pause records cause 0 and turns auto-resume off.
        pause(false);
    }

    //发生错误 暂停
    @Override
    public void pauseOnError(int errorCode) {
        // An error pause stores the error code as cause and allows auto-resume.
        pause(errorCode, true);
    }

    //暂停
    @Override
    public void pause(boolean autoResumeEnable) {
        pause(0, autoResumeEnable);
    }

    //暂停
    private void pause(int cause, boolean autoResumeEnable) {
        synchronized (this) {
            //状态检查
            if (mCurPlayerStateRecord.playerState < 1 || mCurPlayerStateRecord.playerState > 32) {
                return;
            }
            // Example: paused with cause 0, then pauseOnError(1): the cause differs and the stored
            // cause is 0, so the state is re-recorded with cause 1 and the view shows the network
            // error. Paused with cause 1, then pause(): the stored cause is non-zero, so it
            // returns.
            if (mCurPlayerStateRecord.playerState == 32) {
                // 已暂停：同一原因重复暂停，或已因非用户原因暂停时不再处理
                if (mCurPlayerStateRecord.playerStateCause == cause ||
                        mCurPlayerStateRecord.playerStateCause != 0) {
                    return;
                }
            }

            // The flag is stored before the manager call, so it changes even when the pause fails
            // and the state stays as it was.
            this.autoResumeEnable = autoResumeEnable;
            if (pauseMediaPlayer()) {
                updatePlayState(32, cause);
            }
        }
    }

    /**
     * 暂停媒体播放器
     */
    private boolean pauseMediaPlayer() {
        // The result decides whether state 32 is recorded; type 0 leaves it false, so an
        // uninitialised player never enters the paused state.
        boolean ret = false;
        switch (mPlayerType) {
            case 0:
                break;
            case 1:
                // Before preparation the CDN stream is stopped rather than paused; resume then
                // sees playerPrepared false and restarts it through startPlay.
                if (!playerPrepared) {
                    int stopVideoRet = mCdnPlayerManager.stopPlay();
                    ret = isCtrlPlayResultOk(stopVideoRet);
                } else {
                    int pauseVideoRet = mCdnPlayerManager.pauseVideo();
                    int pauseAudioRet = mCdnPlayerManager.pauseAudio();
                    ret = isCtrlPlayResultOk(pauseVideoRet) && isCtrlPlayResultOk(pauseAudioRet);
                }
                break;
            case 2:
                // Turning the cover off lets a cause-0 on-demand pause keep showing the video
                // view, as chosen in setupPlayerStatusView.
                mVideoPlayerView.setCoverEnable(false);
                if (playerPrepared) {
                    mVodPlayerManager.pause();
                    ret = true;
                } else {
                    mVodPlayerManager.stop(false);
                    ret = true;
                }
                break;
        }
        return ret;
    }

    //恢复播放器
    @Override
    public void resume() {
        synchronized (this) {
            //只有已准备好或已暂停的状态才能恢复
            if ((currentPlayerStateRecord().getPlayerState() & 0x24) <= 0) {
                return;
            }
            switch (mPlayerType) {
                case 0:
                    break;
                case 1:
                    if (!playerPrepared) {
                        // Restarts from the stored URL; passing true keeps a quality switch in
                        // progress from being cancelled by the stop inside reset.
                        startPlay(mPlayUrl, true, true);
                    } else {
                        // State 8 is recorded before the resume calls and 16 only after both
                        // succeed; a muted stream counts audio as 0 so it cannot fail the check.
                        // On failure the state stays at 8.
                        updatePlayState(8, 0);
                        int resumeVideoRet = mCdnPlayerManager.resumeVideo();
                        int resumeAudioRet = !isPlayerMute ? mCdnPlayerManager.resumeAudio() : 0;
                        if (isCtrlPlayResultOk(resumeVideoRet) && isCtrlPlayResultOk(resumeAudioRet)) {
                            updatePlayState(16, 0);
                        }
                    }
                    break;
                case 2:
                    if (!playerPrepared) {
                        startPlay(mPlayUrl, false, true);
                    } else {
                        // The on-demand resume returns nothing, so state 16 always follows.
                        updatePlayState(8, 0);
                        mVodPlayerManager.resume();
                        updatePlayState(16, 0);
                    }
                    break;
            }
        }
    }


    /**
     * 重置播放器状态，用于退出当前播放内容,恢复播放器到初始状态
     */
    @Override
    public void reset() {
        reset(false);
    }

    private void reset(boolean isSwitchingPlayer) {
        // Pause and stop return early when already idle, as on a first play; the final state 0
        // restores the cover and clears playerPrepared.
        pause();
        stop(0, isSwitchingPlayer);
        updatePlayState(0, 0);
    }

    //停止播放
    @Override
    public void stop() {
        stop(0, false);
    }

    //发生错误
    @Override
    public void stopOnError(int errorCode) {
        stop(errorCode, false);
    }

    private void stop(int cause, boolean isSwitchingPlayer) {
        synchronized (this) {
            //状态检查
            if (mCurPlayerStateRecord.playerState == 0) {
                return;
            }
            // Same rule as pause: stopped with cause 0 then stopOnError(1) re-records the error
            // cause, while a stop after an error stop is ignored.
            if (mCurPlayerStateRecord.playerState == 64) {
                if (mCurPlayerStateRecord.playerStateCause == cause ||
                        mCurPlayerStateRecord.playerStateCause != 0) {
                    return;
                }
            }

            // Starting at -1 means type 0 never records state 64; a failed CDN stop also leaves
            // the state unchanged.
            int ret = -1;
            switch (mPlayerType) {
                case 0:
                    break;
                case 2:
                    mVodPlayerManager.stop(false);
                    ret = 0;
                    break;
                case 1:
                    ret = mCdnPlayerManager.stopPlay();
                    break;
            }
            if (isCtrlPlayResultOk(ret)) {
                updatePlayState(64, cause);
            }
            // A stop outside a switch ends any pending switch as failed, so listeners are not left
            // waiting.
            if (!isSwitchingPlayer && switchingQuality) {
                switchQualityCompleted(mPlayUrl, false);
            }
        }
    }

    //设置静音
    @Override
    public void setMute(boolean isMute) {
        isPlayerMute = isMute;
        switch (mPlayerType) {
            case 0:
                break;
            case 2:
                mVodPlayerManager.setMute(isMute);
                break;
            case 1:
                // Unmuting CDN resumes audio only in states 1 to 16; a paused stream stays silent
                // until resume, which resumes audio itself when not muted.
                if (isMute) {
                    mCdnPlayerManager.pauseAudio();
                } else if (isPlayerPlayInProgress()) {
                    mCdnPlayerManager.resumeAudio();
                }
                break;
        }
    }

    //播放器是否正在播放
    public boolean isPlayerPlayInProgress() {
        // True for states 1, 2, 4, 8 and 16.
        return (currentPlayerStateRecord().playerState > 0)
                && (currentPlayerStateRecord().playerState < 32);
    }

    //播放器是否暂停
    @Override
    public boolean isPlayerPaused() {
        return currentPlayerStateRecord().playerState == 32;
    }

    //播放器是否停止
    @Override
    public boolean isPlayerStopped() {
        return currentPlayerStateRecord().playerState == 64;
    }

    @Override
    public int getPlayerType() {
        return mPlayerType;
    }


    /**
     * 点击重新加载按钮时恢复播放
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler; an exception from the
        // analytics hook is dropped so the click still takes effect.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // The reload button calls resume, which acts only in states 4 or 32.
        if (R.id.tv_btn_reload == v.getId()) {
            resume();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * @return 播放器状态记录信息
     */
    @Override
    public PlayerStateRecord currentPlayerStateRecord() {
        return mCurPlayerStateRecord;
    }


    //更新播放状态
    @Override
    public void updatePlayState(int state, int cause) {
        synchronized (this) {
            Log.d(TAG, "onPlayStateChanged() called with: playState = [" + state + "], cause = [" + cause + "]");
            mCurPlayerStateRecord.playerState = state;
            mCurPlayerStateRecord.playerStateCause = cause;
            // Other states leave playerPrepared as it was, so a pause recorded after preparation
            // keeps it true.
            if (state == 4) {
                playerPrepared = true;
            }
            if (state == 64 || state == 0) {
                playerPrepared = false;
            }
            // The view is updated before listeners hear of the change.
            setupPlayerStatusView(state, cause);
            // During a switch the new stream passes through 1, 2 and 4; only a state with bit 8
            // set completes it with success, since 16 & 8 = 0.
            if (isSwitchingVideoQuality() && (mCurPlayerStateRecord.playerState & 8) > 0) {
                switchQualityCompleted(mPlayUrl, true);
            }
            dispatchPlayStateChanged(mCurPlayerStateRecord);
        }
    }

    private void setupPlayerStatusView(int state, int cause) {
        if (state == 0) {
            mVideoPlayerView.setCoverEnable(true);
            mVideoPlayerView.showPlayerViewCover();
        } else if (64 == state) {
            // Causes 1 and 4 show the network-error view; any other stop cause shows the cover.
            if (cause == 1 || cause == 4) {
                mVideoPlayerView.setCoverEnable(false);
                mVideoPlayerView.showPlayerViewNetError();
            } else {
                mVideoPlayerView.setCoverEnable(true);
                mVideoPlayerView.showPlayerViewCover();
            }
        } else if (state == 32) {
            if (cause == 1 || cause == 4) {
                mVideoPlayerView.setCoverEnable(false);
                mVideoPlayerView.showPlayerViewNetError();
            } else if (cause == 0) {
                if (mPlayerType == 2) {
                    mVideoPlayerView.showPlayerViewVideo();
                } else {
                    mVideoPlayerView.setCoverEnable(true);
                    mVideoPlayerView.showPlayerViewPaused();
                }
            }
        } else if ((state & 7) > 0) {
            mVideoPlayerView.setCoverEnable(false);
            mVideoPlayerView.showPlayerViewLoading();
        } else if ((state & 0x18) > 0) {
            mVideoPlayerView.showPlayerViewVideo();
        }
    }

    private void dispatchPlayStateChanged(PlayerStateRecord playerStateRecord) {
        for (IPlayStateChangeListener listener : mPlayStateListeners) {
            listener.onPlayStateChanged(playerStateRecord);
        }
    }

    //是否自动恢复：仅在暂停状态下有效
    @Override
    public boolean isAutoResumeEnable() {
        // Outside the paused state the stored flag is ignored and false is returned.
        if (mCurPlayerStateRecord.playerState == 32) {
            return autoResumeEnable;
        }
        return false;
    }

    //是否正在切换视频质量
    @Override
    public boolean isSwitchingVideoQuality() {
        return switchingQuality;
    }

    @Override
    public void updatePlayPosition(int totalDuration, int curPosition) {
        // The position is always stored, but listeners hear of it only while playback is in
        // progress.
        mCurPlayerStateRecord.totalMills = totalDuration;
        mCurPlayerStateRecord.curMills = curPosition;
        if (isPlayerPlayInProgress()) {
            dispatchPlayStateChanged(mCurPlayerStateRecord);
        }
    }

    @Override
    public void initDanmakuConfig() {
        mVideoPlayerView.initDanmakuConfig();
    }

    //是否初始化弹幕配置
    @Override
    public boolean isInitDanmakuConfig() {
        return mVideoPlayerView.isInitDanmakuConfig();
    }

    /**
     * 发送弹幕文字
     *
     * @param danmu      文字弹幕
     * @param isSendSelf
     */
    @Override
    public void sendDanmakuText(String danmu, boolean isSendSelf) {
        mVideoPlayerView.sendDanmakuText(danmu, isSendSelf);
    }

    //显示弹幕
    @Override
    public void showDanmaku() {
        mVideoPlayerView.showDanmaku();
    }

    //隐藏弹幕
    @Override
    public void hideDanmaku() {
        mVideoPlayerView.hideDanmaku();
    }

    // -------------------------- 切换视频质量 的操作 --------------------------

    //开始切换视频质量
    private void switchQualityStarted(String qualityUrl) {
        // Set before dispatch so listeners see isSwitchingVideoQuality return true.
        switchingQuality = true;
        dispatchSwitchQualityStarted(qualityUrl);
    }

    //分发 播放器 切换视频质量 开始
    private void dispatchSwitchQualityStarted(String startPlayUrl) {
        for (IPlayStateChangeListener listener : mPlayStateListeners) {
            listener.onSwitchQualityStarted(startPlayUrl);
        }
    }

    //完成切换视频质量
    public void switchQualityCompleted(String completedPlayUrl, boolean succeed) {
        // Cleared before dispatch, so a listener that starts another switch is not affected by
        // this reset.
        switchingQuality = false;
        dispatchSwitchQualityCompleted(completedPlayUrl, succeed);
    }

    /**
     * 分发 播放器 切换视频质量 完成
     *
     * @param completedPlayUrl
     * @param succeed
     */
    private void dispatchSwitchQualityCompleted(String completedPlayUrl, boolean succeed) {
        for (IPlayStateChangeListener listener : mPlayStateListeners) {
            listener.onSwitchQualityCompleted(completedPlayUrl, succeed);
        }
    }

    //播放状态变化，注册监听器
    @Override
    public void registerPlayStateListener(IPlayStateChangeListener listener) {
        mPlayStateListeners.add(listener);
    }

    //播放状态变化，解绑监听器
    @Override
    public void unRegisterPlayStateListener(IPlayStateChangeListener listener) {
        mPlayStateListeners.remove(listener);
    }

    // -------------------------- 事件监听器注册 --------------------------

    //绑定 播放事件监听器
    protected void registerPlayerEventListener(OnPlayerEventListener playerEventListener) {
        mPlayStateChangeListeners.add(playerEventListener);
    }

    //绑定 网络事件监听器
    protected void registerNetEventListener(OnNetEventListener netEventListener) {
        mNetEventListeners.add(netEventListener);
    }

    //绑定 外界电话事件监听器
    protected void registerPhoneCallEventListener(OnPhoneCallEventListener phoneCallEventListener) {
        mPhoneCallEventListeners.add(phoneCallEventListener);
    }

    /**
     * Wraps the message in a business-log record sent at once; any exception is printed so a
     * logging failure cannot interrupt the switch.
     */
    private void sendTestLog(String requestParams) {
        try {
            LPAegisLogBizData bizData = new LPAegisLogBizData();
            bizData.setBizId("test_batch_apply");
            Map<String, Object> bizParams = new HashMap<>();
            bizParams.put("request_param", requestParams);
            bizData.setBizParams(bizParams);
            LPAegisLogManager.setIsDebug(false);
            LPAegisLogManager.addLogRealTime(bizData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------- 生命周期 --------------------------

    //销毁播放器
    @Override
    public void destroy() {
        // Listeners are cleared first, so the state changes recorded by stop reach no one; the
        // managers are destroyed after the stream is stopped.
        clearListeners();//清除所有监听器
        stop();//停止播放器
        if (mVideoPlayerView != null) mVideoPlayerView.releaseDanmaku();//释放弹幕资源
        if (mCdnPlayerManager != null) mCdnPlayerManager.destroyManager();
        if (mVodPlayerManager != null) mVodPlayerManager.destroyManager();
    }

    private void clearListeners() {
        mPlayStateChangeListeners.clear();
        mNetEventListeners.clear();
        mPhoneCallEventListeners.clear();
        mPlayStateListeners.clear();
    }

    private boolean isCtrlPlayResultOk(int ret) {
        return ret == 0;
    }

}
