/*
 * Adapts the TRTCCloud SDK to the common engine interface. It builds and configures the shared
 * engine from a registered config and join info, enters and leaves rooms, and manages the local
 * and remote video views. An inner listener receives engine events on the main thread and turns
 * them into common callbacks and event-listener calls, converting quality, statistics and volume
 * data on the way. Screen-sharing state and an optional orientation listener share flags that
 * decide the encoder's resolution mode. Call order matters: registerConfig, then create, then
 * enterRoom; destroy tears everything down and releases the shared engine instance.
 */
package calrero.rtc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calrero.ScreenOrientationListener;
import calrero.event.EventHandler;
import calrero.event.EventListener;
import calrero.rtc.config.LPRTCCommonConfig;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;
import calrero.rtc.param.LPRTCCommonLocalVideoStats;
import calrero.rtc.param.LPRTCCommonStats;
import calrero.rtc.param.LPRTCCommonVolumeInfo;
import calrero.rtc.param.LPRTCTXJoinRoomParam;
import calrero.rtc.service.ScreenForegroundService;

/**
 * Holds one engine reference plus the views it hands out; most engine-facing methods check
 * txEngine first and do nothing before create or after destroy.
 */
class LPRTCTXManager implements EventHandler, LPRTCCommonEngineInter {

    /**
     * Null until create and again after destroy; the null checks throughout make calls outside
     * that window no-ops.
     */
    private TRTCCloud txEngine;
    private LPRTCCommonConfig config;
    private LPRTCCommonListener callback;
    private EventListener eventListener;

    private TXCloudVideoView localVideoView;
    /**
     * One reusable main-stream view per remote user id, kept until destroy so repeated
     * availability events render into the same view.
     */
    private Map<String, TXCloudVideoView> remoteViewMap = new HashMap<>();
    private Map<String, TXCloudVideoView> remoteSubViewMap = new HashMap<>();
    private LPRTCTXJoinRoomParam params;
    private TRTCCloudDef.TRTCVideoEncParam smallVideoParam;
    /**
     * Encoder settings built in configEngine; the orientation listener and stopScreenCapture
     * change its resolution mode in place and push it to the engine again.
     */
    private TRTCCloudDef.TRTCVideoEncParam mVideoEncParam;
    private ScreenOrientationListener mScreenOrientationListener;
    /**
     * Starts at -1 so the first orientation reading always differs from it and gets applied.
     */
    private int mVideoOrientationMode = -1;
    /**
     * Last local frame size seen by the render listener, so each size change is reported only
     * once.
     */
    private int mLocalVideoWidth;
    private int mLocalVideoHeight;
    private boolean isPortrait = true; //初始为竖屏
    /**
     * While true, orientation changes swap the encoder resolution mode they would otherwise
     * choose.
     */
    private boolean isFirstLandscapeSharing; //首次横屏共享
    private boolean hasJoinRoom;

    /**
     * Engine events arrive here on the main looper, as set in configEngine, and are forwarded to
     * callback and eventListener, each only when non-null.
     */
    private class TXCloudyListener extends TRTCCloudListener {

        /**
         * Per-user sums of scaled volume within the current three-report window; cleared when the
         * window closes.
         */
        private Map<String, Integer> volumes = new HashMap<>();
        /**
         * Loudest entry seen in the current window, carried across reports until the window
         * closes.
         */
        private LPRTCCommonVolumeInfo maxVolumeInfo = null;
        /**
         * Counts volume reports; on the third one it resets to 0 and the window closes.
         */
        private int activeSpeakerFlag;
        /**
         * User id last announced as active speaker, so the same speaker is not announced twice in
         * a row.
         */
        private String lastActiveSpeaker;

        /**
         * Code 0 is ignored. Any other code goes to both listeners, and code -1308 also stops
         * screen capture, which restores the camera path, and tells the callback the capture was
         * cancelled.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            if (errCode == 0) {
                return;
            }
            if (callback != null) {
                callback.onError(errCode, errMsg);
            }
            if (eventListener != null) {
                eventListener.onErrorEvent(errCode, errMsg, extraInfo.toString());
            }
            if (errCode == -1308) {
                stopScreenCapture();
                if (callback != null) {
                    callback.onCancelScreenCapture();
                }
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            if (callback != null) {
                callback.onWarning(warningCode, warningMsg);
            }
        }

        /**
         * A negative result means entry failed, and nothing is reported. hasJoinRoom is set after
         * the callback, so the first success reports onEnterRoom. onExitRoom clears it, so only a
         * later success before exiting reports onReEnterRoom.
         */
        @Override
        public void onEnterRoom(long result) {
            if (result >= 0) {
                if (callback != null) {
                    if (hasJoinRoom) {
                        callback.onReEnterRoom();
                    } else {
                        callback.onEnterRoom();
                    }
                }
                hasJoinRoom = true;
                if (eventListener != null) {
                    eventListener.onJoinRtcSuccess();
                }

            }
        }

        /**
         * eventListener may already be null here, because exitRoom notifies it and then drops it.
         */
        @Override
        public void onExitRoom(int reason) {
            hasJoinRoom = false;
            if (callback != null) {
                callback.onExitRoom();
            }
            if (eventListener != null) {
                eventListener.onLeaveRoom();
            }
        }

        /**
         * Only a successful switch (code 0) is reported; failures are dropped.
         */
        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            if (errCode == 0) {
                if (callback != null) {
                    callback.onSwitchRole();
                }
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            if (callback != null) {
                callback.onRemoteUserEnterRoom(userId);
            }
            if (eventListener != null) {
                eventListener.onRemoteUserEnterRoom(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (callback != null) {
                callback.onRemoteUserLeaveRoom(userId, reason);
            }
            if (eventListener != null) {
                eventListener.onRemoteUserLeaveRoom(userId, reason);
            }
        }

        /**
         * A view is started only when video becomes available; on loss only the callback hears of
         * it, and the view stays in remoteViewMap.
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (available) {
                startRemoteView(userId);
            }
            if (callback != null) {
                callback.onUserVideoAvailable(userId, available);
            }
        }

        /**
         * The sub stream is started in its own per-user view and reported as sub-stream
         * availability.
         */
        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            if (available) {
                startRemoteSubStreamView(userId);
            }
            if (callback != null) {
                callback.onUserSubStreamAvailable(userId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (callback != null) {
                callback.onUserAudioAvailable(userId, available);
            }
        }

        /**
         * A null userId is treated as the local stream and selects the local first-frame callback.
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (callback != null) {
                if (userId == null) {
                    callback.onFirstLocalVideoFrame(width, height);
                } else {
                    callback.onFirstRemoteVideoFrame(userId, width, height);
                }
            }
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            if (callback != null) {
                callback.onFirstRemoteAudioFrame(userId);
            }
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            if (callback != null) {
                callback.onSendFirstLocalAudioFrame();
            }
        }

        /**
         * Local quality is reported with a null user id and each non-null remote entry with its
         * own id, all converted by TXUtils.
         */
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            if (callback != null) {
                if (localQuality != null) {
                    callback.onNetworkQuality(null, TXUtils.txQualityToCommon(localQuality.quality));
                }
                for (TRTCCloudDef.TRTCQuality next : remoteQuality) {
                    if (next == null) {
                        continue;
                    }
                    callback.onNetworkQuality(next.userId, TXUtils.txQualityToCommon(next.quality));
                }

            }
        }

        /**
         * Copies the global counters into one common stats object, with userCount taken from the
         * event listener's remote user list when a listener is set.
         */
        @Override
        public void onStatistics(TRTCStatistics statistics) {
            if (callback != null) {
                LPRTCCommonStats lpRtcStats = new LPRTCCommonStats();
                lpRtcStats.cpuAppUsage = statistics.appCpu;
                lpRtcStats.cpuTotalUsage = statistics.systemCpu;
                lpRtcStats.rxBytes = statistics.receiveBytes;
                lpRtcStats.txBytes = statistics.sendBytes;
                lpRtcStats.rxPacketLossRate = statistics.downLoss;
                lpRtcStats.txPacketLossRate = statistics.upLoss;
                lpRtcStats.rtt = statistics.rtt;

                if (eventListener != null) {
                    lpRtcStats.userCount = eventListener.onRemoteUserList().size();
                }
                if (callback != null) {
                    callback.onReportRtcStats(lpRtcStats);
                }

                // Only main and small streams are reported, as 0 and 1; sub-stream entries are
                // skipped, and any other type keeps the default streamType.
                List<LPRTCCommonLocalVideoStats> list = new ArrayList<>();
                for (TRTCStatistics.TRTCLocalStatistics localStatistics : statistics.localArray) {
                    LPRTCCommonLocalVideoStats localStats = new LPRTCCommonLocalVideoStats();
                    if (localStatistics.streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                        localStats.streamType = 0;
                    } else if (TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB == localStatistics.streamType) {
                        continue;
                    } else if (TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL == localStatistics.streamType) {
                        localStats.streamType = 1;
                    }
                    localStats.encodedFrameHeight = localStatistics.height;
                    localStats.encodedFrameWidth = localStatistics.width;
                    localStats.sentBitrate = localStatistics.videoBitrate;
                    localStats.sentFrameRate = localStatistics.frameRate;
                    list.add(localStats);
                }
                if (callback != null) {
                    callback.onLocalVideoStats(list);
                }

            }
        }

        @Override
        public void onConnectionLost() {
            if (callback != null) {
                callback.onConnectionLost();
            }
        }

        @Override
        public void onTryToReconnect() {
            if (callback != null) {
                callback.onTryToReconnect();
            }
        }

        @Override
        public void onConnectionRecovery() {
            if (callback != null) {
                callback.onConnectionRecovery();
            }
        }

        @Override
        public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int completedCount, int totalCount) {
            if (callback != null) {
                callback.onSpeedTest(TXUtils.getTestResult(currentResult));
            }
        }

        /**
         * Starting capture in landscape sets isFirstLandscapeSharing, which flips how later
         * orientation changes map to encoder modes until stopScreenCapture clears it.
         */
        @Override
        public void onScreenCaptureStarted() {
            super.onScreenCaptureStarted();
            if (!isPortrait) {
                isFirstLandscapeSharing = true;
            }
            if (callback != null) {
                callback.onScreenCaptureStarted();
            }
        }

        @Override
        public void onScreenCaptureStopped(int reason) {
            super.onScreenCaptureStopped(reason);
            if (callback != null) {
                callback.onScreenCaptureStopped();
            }
        }

        /**
         * Scales each 0-100 volume to the common range and builds one entry per user; the local
         * user has an empty userId, and its scaled volume is also kept apart for mixing.
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (callback != null) {
                List<LPRTCCommonVolumeInfo> commonList = new ArrayList<>();
                // 音量由 0~100 换算为 0~255
                int mixedVolume = (int) (totalVolume * 2.55);
                int localVolume = 0;
                for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                    LPRTCCommonVolumeInfo volumeInfo = new LPRTCCommonVolumeInfo();
                    if (!TextUtils.isEmpty(info.userId)) {
                        volumeInfo.userId = info.userId;
                    } else {
                        volumeInfo.userId = "";
                        localVolume = (int) (2.55 * info.volume);
                    }

                    volumeInfo.volume = (int) (2.55 * info.volume);
                    // -1 marks voice activity as not provided.
                    volumeInfo.vad = -1;
                    commonList.add(volumeInfo);
                    // Adds this report's volume to the user's running sum for the window.
                    Integer remoteVolume = volumes.get(info.userId);
                    int currentVolume = volumeInfo.volume;
                    if (remoteVolume != null) {
                        currentVolume += remoteVolume;
                    }
                    volumes.put(volumeInfo.userId, currentVolume);

                    // Strictly greater, so on a tie the earlier entry stays the loudest.
                    if (maxVolumeInfo == null || maxVolumeInfo.volume < volumeInfo.volume) {
                        maxVolumeInfo = volumeInfo;
                    }

                }


                // With a zero engine total, the mixed value falls back to the local volume; when
                // both are non-zero they are averaged. Example: totalVolume 50 scales to 127 and
                // local volume 30 to 76, giving (127 + 76) / 2 = 101.
                if (totalVolume == 0) {
                    mixedVolume = localVolume;
                }
                if (mixedVolume != 0 && localVolume != 0) {
                    mixedVolume = (mixedVolume + localVolume) / 2;
                }

                callback.onUserVoiceVolume(commonList, mixedVolume);
                // Every third report closes the window. The loudest entry's user is announced only
                // if it differs from lastActiveSpeaker, and then the window state resets. A local
                // speaker is announced with an empty id.
                activeSpeakerFlag++;
                if (activeSpeakerFlag > 2) {
                    activeSpeakerFlag = 0;
                    volumes.clear();
                    if (maxVolumeInfo != null) {
                        if (!maxVolumeInfo.userId.equals(lastActiveSpeaker)) {
                            lastActiveSpeaker = maxVolumeInfo.userId;
                            callback.onActiveSpeaker(maxVolumeInfo.userId);
                        }
                    }
                    maxVolumeInfo = null;
                }

            }
        }
    }


    /**
     * registerConfig must come first, since the context is read from config. The engine is the
     * shared singleton and gets its listener only once; repeat calls keep it, store the new params
     * and re-apply configuration.
     */
    @Override
    public void create(LPRTCCommonJoinRoomInfo info) {
        params = info.getTencentRoomPermission();
        if (txEngine == null) {
            txEngine = TRTCCloud.sharedInstance(config.getContext());
            txEngine.setListener(new TXCloudyListener());
        }
        configEngine();
    }

    /**
     * Re-applies every engine setting from config and can be called repeatedly, but the
     * orientation listener is created at most once.
     */
    private void configEngine() {
        if (txEngine == null) {
            return;
        }
        // Delivers listener callbacks on the main thread, so the inner listener and the view code
        // run on the UI thread.
        txEngine.setListenerHandler(new Handler(Looper.getMainLooper()));
        txEngine.setDefaultStreamRecvMode(config.isAutoReceiveAudio(), config.isAutoReceiveVideo());

        // 设置引擎为扬声器模式
        txEngine.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        //设置本地视频楚显示模式
        setLocalViewFillMode(config.getLocalFillMode(), config.getLocalMirrorMode());

        //设置视频质量
        if (config.getVideoParam() != null) {
            // mVideoEncParam stays null when the config has no video parameters; stopScreenCapture
            // checks for that.
            mVideoEncParam = TXUtils.getVideoEncParam(config.getVideoParam(), config.getScene());
            txEngine.setVideoEncoderParam(mVideoEncParam);
            txEngine.setNetworkQosParam(TXUtils.getNetworkQosParam(config.getVideoParam().getDegradationPrefer()));
            txEngine.setVideoEncoderMirror(config.getVideoParam().isEncodeMirrorMode());
        }

        // 分辨率模式为 2 时随屏幕方向切换编码方向
        if (config.getVideoParam() != null && config.getVideoParam().getVideoResolutionMode() == 2
                && mScreenOrientationListener == null) {
            // Created only for resolution mode 2 and not enabled here;
            // enableOrientationEventListener turns it on.
            mScreenOrientationListener = new ScreenOrientationListener(config.getContext());
            mScreenOrientationListener.setOnOrientationChangedListener(new ScreenOrientationListener.OnOrientationChangedListener() {
                @Override
                public void onOrientationChanged(int screenOrientation) {
                    int videoOrientation = TXUtils
                            .transformVideoOutputOrientationMode(config.getVideoParam().getVideoResolutionMode(), screenOrientation);
                    // Acts only when the mapped orientation changes, so repeated readings do not
                    // re-apply the encoder. Example: if sharing began in landscape, turning to
                    // portrait (case 1) sets landscape mode, and turning back (case 2) sets
                    // portrait.
                    if (videoOrientation != mVideoOrientationMode) {
                        mVideoOrientationMode = videoOrientation;

                        switch (mVideoOrientationMode) {
                            case 1://竖屏
                                isPortrait = true;
                                mVideoEncParam.videoResolutionMode = isFirstLandscapeSharing
                                        ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE
                                        : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
                                txEngine.setVideoEncoderParam(mVideoEncParam);
                                break;
                            case 2://横屏
                                isPortrait = false;
                                mVideoEncParam.videoResolutionMode = isFirstLandscapeSharing
                                        ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                                        : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
                                txEngine.setVideoEncoderParam(mVideoEncParam);
                                break;
                        }
                    }

                }
            });
        }
    }

    /**
     * create reads config without a check, so this must come first; enterRoom returns without
     * effect while config is null.
     */
    @Override
    public void registerConfig(LPRTCCommonConfig config) {
        this.config = config;
    }

    @Override
    public void registerCallback(LPRTCCommonListener callback) {
        this.callback = callback;
    }

    /**
     * Stops orientation events, leaves the room and stops local audio and preview while the engine
     * is still referenced. It then drops every reference and view before destroying the shared
     * instance and stopping the foreground service. create must run again before engine calls have
     * any effect.
     */
    @Override
    public void destroy() {
        disableOrientationEventListener();
        exitRoom();
        stopLocalAudio();
        stopLocalPreview();
        txEngine = null;

        callback = null;
        config = null;
        params = null;
        smallVideoParam = null;

        localVideoView = null;
        remoteViewMap.clear();
        remoteSubViewMap.clear();
        TRTCCloud.destroySharedInstance();
        ScreenForegroundService.stop();
    }

    /**
     * Returns silently unless create and registerConfig have run. The event listener gets the
     * video parameters and member id before entry, and scene 0 forces role 0 whatever client role
     * is configured.
     */
    @Override
    public void enterRoom() {
        if (txEngine == null || config == null || params == null) {
            return;
        }
        if (eventListener != null) {
            eventListener.onSetVideoParam(config.getVideoParam());
            eventListener.onSetUserId(params.getRoomMemberId());
        }
        TRTCCloudDef.TRTCParams txParam = TXUtils.getTRTCParam(config.getClientRole(), params);
        if (config.getScene() == 0) {
            txParam.role = 0;
        }
        txEngine.enterRoom(txParam, TXUtils.getScene(config.getScene()));

    }

    /**
     * Notifies the event listener and then drops it, so addEventListener must be called again
     * before the next session if events are wanted.
     */
    @Override
    public void exitRoom() {
        if (txEngine != null) {
            txEngine.exitRoom();
        }
        if (eventListener != null) {
            eventListener.onLeaveRoom();
            eventListener = null;
        }
    }

    /**
     * The local view is created once and reused, while the render listener is reinstalled on each
     * call. Creating the view needs config.
     */
    @Override
    public void startPreview() {
        if (txEngine == null) {
            return;
        }
        if (localVideoView == null) {
            localVideoView = new TXCloudVideoView(config.getContext());
        }

        // 监听本地画面尺寸变化
        txEngine.setLocalVideoRenderListener(2, 3, new TRTCCloudListener.TRTCVideoRenderListener() {

            @Override
            public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
                // Size is reported under user id "0" with rotation 90 for portrait frames (width
                // less than height) and 0 otherwise; for example 720x1280 gives 90, while 1280x720
                // or a square frame gives 0.
                if (mLocalVideoWidth != frame.width || mLocalVideoHeight != frame.height) {
                    mLocalVideoWidth = frame.width;
                    mLocalVideoHeight = frame.height;
                    if (callback != null) {
                        if (mLocalVideoWidth < mLocalVideoHeight) {
                            callback.onVideoSizeChanged("0", mLocalVideoWidth, mLocalVideoHeight, 90);
                        } else {
                            callback.onVideoSizeChanged("0", mLocalVideoWidth, mLocalVideoHeight, 0);
                        }

                    }
                }
            }
        });

        // The same view is then passed to the callback so the UI can attach it.
        txEngine.startLocalPreview(true, localVideoView);
        if (callback != null) {
            callback.onLocalVideoViewStartPreview(localVideoView);
        }
    }

    @Override
    public void stopLocalPreview() {
        if (txEngine != null) {
            txEngine.stopLocalPreview();
        }
    }

    /**
     * Returns the engine to camera publishing. It resets the encoder resolution mode to match the
     * current orientation, clears the landscape-sharing flag, stops the foreground service and the
     * capture, re-applies the encoder, and restarts orientation handling and preview. Also called
     * from onError for code -1308.
     */
    public void stopScreenCapture() {
        if (txEngine != null) {
            if (mVideoEncParam != null) {
                mVideoEncParam.videoResolutionMode = isPortrait
                        ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                        : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
            }
            isFirstLandscapeSharing = false;
            ScreenForegroundService.stop();
            txEngine.stopScreenCapture();
            if (mVideoEncParam != null) {
                txEngine.setVideoEncoderParam(mVideoEncParam);
            }
            // Re-enables G-sensor mode 2 and the orientation listener, which acts only if
            // configEngine created one.
            setGSensorMode(2);
            enableOrientationEventListener();
            startPreview();
        }
    }

    /**
     * Stores the modes in config so a later configEngine re-applies them, and applies them now if
     * the engine exists. configEngine calls this with config's own values.
     */
    public void setLocalViewFillMode(int fillMode, int mirrorType) {

        if (config != null) {
            config.setLocalFillMode(fillMode);
            config.setLocalMirrorMode(mirrorType);
        }
        if (txEngine != null) {
            txEngine.setLocalViewFillMode(TXUtils.getFillMode(fillMode));
            txEngine.setLocalViewMirror(TXUtils.getMirrorMode(mirrorType));
        }
    }

    @Override
    public void muteLocalVideo(boolean muted) {
        if (txEngine != null) {
            txEngine.muteLocalVideo(muted);
        }
    }

    /**
     * String.valueOf turns a null userId into the text "null" instead of throwing.
     */
    public void setRemoteViewFillMode(String userId, int fillMode) {
        if (txEngine != null) {
            txEngine.setRemoteViewFillMode(String.valueOf(userId), TXUtils.getFillMode(fillMode));
        }
    }

    /**
     * Reuses the user's view from remoteViewMap or creates one, which needs config. It then
     * applies the configured remote fill mode, starts rendering and hands the view to the
     * callback. onUserVideoAvailable calls this each time video becomes available.
     */
    public void startRemoteView(String userId) {
        if (txEngine == null) {
            return;
        }
        TXCloudVideoView videoView = remoteViewMap.get(userId);
        if (videoView == null) {
            videoView = new TXCloudVideoView(config.getContext());
            remoteViewMap.put(userId, videoView);
        }
        setRemoteViewFillMode(userId, config.getRemoteFillMode());
        txEngine.startRemoteView(userId, videoView);
        if (callback != null) {
            callback.onRemoteVideoViewStartPreview(userId, videoView);

        }
    }

    /**
     * Each remote user gets one sub-stream view, created on first use and reused afterwards.
     */
    public void startRemoteSubStreamView(String userId) {
        if (txEngine == null) {
            return;
        }
        TXCloudVideoView subView = remoteSubViewMap.get(userId);
        if (subView == null) {
            subView = new TXCloudVideoView(config.getContext());
            remoteSubViewMap.put(userId, subView);
        }
        txEngine.startRemoteSubStreamView(userId, subView);
        if (callback != null) {
            callback.onRemoteSubVideoStartPreview(userId, subView);
        }
    }


    @Override
    public void setRemoteVideoStreamType(String userId, int streamType) {
        if (txEngine != null) {
            txEngine.setRemoteVideoStreamType(String.valueOf(userId), TXUtils.getStreamType(streamType));
        }
    }

    @Override
    public void setPriorRemoteVideoStreamType(int streamType) {
        if (txEngine != null) {
            txEngine.setPriorRemoteVideoStreamType(TXUtils.getStreamType(streamType));
        }
    }

    @Override
    public void startLocalAudio() {

        if (txEngine != null) {
            txEngine.startLocalAudio();
        }
    }

    @Override
    public void stopLocalAudio() {
        if (txEngine != null) {
            txEngine.stopLocalAudio();
        }
    }

    @Override
    public void muteLocalAudio(boolean muted) {
        if (txEngine != null) {
            txEngine.muteLocalAudio(muted);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean muted) {
        if (txEngine != null) {
            txEngine.muteAllRemoteAudio(muted);
        }
    }

    /**
     * The interval in milliseconds sets how often onUserVoiceVolume runs, which also paces the
     * three-report active-speaker window.
     */
    @Override
    public void enableAudioVolumeIndication(int intervalMs) {
        if (txEngine != null) {
            txEngine.enableAudioVolumeEvaluation(intervalMs);
        }
    }

    /**
     * The log path is set statically on TRTCCloud, but only once an engine exists, so calls before
     * create are ignored.
     */
    @Override
    public void setLogDirPath(String filePath) {
        if (txEngine != null) {
            TRTCCloud.setLogDirPath(filePath);
        }
    }

    @Override
    public void renewToken(String token) {

    }

    /**
     * TXUtils maps the common mode number to the engine's G-sensor mode.
     */
    public void setGSensorMode(int mode) {
        if (txEngine != null) {
            txEngine.setGSensorMode(TXUtils.getGSensorMode(mode));
        }
    }

    /**
     * Enables the listener only when the device can detect orientation and otherwise keeps it
     * disabled; any exception is printed and swallowed. Does nothing unless resolution mode 2 made
     * configEngine create the listener.
     */
    public void enableOrientationEventListener() {
        if (mScreenOrientationListener != null) {
            try {
                if (mScreenOrientationListener.canDetectOrientation()) {
                    mScreenOrientationListener.enable();
                } else {
                    mScreenOrientationListener.disable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * destroy calls this before leaving the room; exceptions are printed, not thrown.
     */
    public void disableOrientationEventListener() {
        if (mScreenOrientationListener != null) {
            try {
                mScreenOrientationListener.disable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any previous listener. exitRoom clears it, so set it again for each session before
     * enterRoom, which reports the video params and user id to it.
     */
    @Override
    public void addEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
