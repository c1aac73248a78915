/*
 * Adapts the Agora RtcEngine to the common LPRTC engine interface: app calls are translated
 * through AgroUtils into engine calls, and engine events come back through the inner AgroHandler.
 * AgroHandler posts most events to the Android main thread for LPRTCCommonListener, and it also
 * calls an optional EventListener directly. The expected order is registerConfig and
 * registerCallback, then create with the join info, then enterRoom, and finally destroy. create
 * reads config, and most other methods silently do nothing while the engine is null. Local and
 * remote video canvases are cached on the instance and dropped in destroy.
 */
package calrero.rtc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraDefaultSource;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calrero.event.EventHandler;
import calrero.event.EventListener;
import calrero.rtc.config.LPRTCCommonConfig;
import calrero.rtc.param.LPRTCAgroJoinRoomParam;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;
import calrero.rtc.param.LPRTCCommonLocalVideoStats;
import calrero.rtc.param.LPRTCCommonStats;
import calrero.rtc.param.LPRTCCommonVolumeInfo;

class LPRTCAgroManager implements EventHandler, LPRTCCommonEngineInter {

    private static final String TAG = LPRTCAgroManager.class.getSimpleName();

    //agora实体
    private RtcEngine agroEngine;
    //配置
    private LPRTCCommonConfig config;
    /**
     * Read again inside each posted Runnable because destroy can null it between the post and the
     * run.
     */
    private LPRTCCommonListener callback;

    //本地视频view
    private VideoCanvas localVideoCanVas;
    //远端视频view
    private Map<Integer, VideoCanvas> remoteVideoCanvas = new HashMap<>();
    /**
     * Agora join data taken from the room info in create; it supplies the app id, token, channel
     * and uid, and enterRoom and startPreview both read it.
     */
    private LPRTCAgroJoinRoomParam params;
    /**
     * Secondary listener that is called directly rather than posted; exitRoom clears it after
     * sending it onLeaveRoom.
     */
    private EventListener eventListener;

    @Override
    public void registerConfig(LPRTCCommonConfig config) {
        this.config = config;
    }

    @Override
    public void registerCallback(LPRTCCommonListener commonListener) {
        this.callback = commonListener;
    }

    @Override
    public void create(LPRTCCommonJoinRoomInfo info) {
        // params is replaced on every create, but an existing engine is kept, so a different app
        // id has no effect until destroy.
        params = info.getAgoraRoomPermission();
        if (agroEngine == null) {
            try {
                // config must already be registered because its context is read here. If creation
                // throws, agroEngine stays null, configEngine returns at once, and later calls do
                // nothing.
                this.agroEngine = RtcEngine.create(config.getContext(), params.getAppId(), new AgroHandler());
            } catch (Exception e) {
            }
        }
        // Settings are reapplied on every create, even when the engine already existed.
        configEngine();
    }

    private void configEngine() {
        if (agroEngine == null) {
            return;
        }
        //音视频
        agroEngine.setDefaultMuteAllRemoteAudioStreams(!config.isAutoReceiveAudio());
        // The engine takes mute flags, so both auto-receive settings are inverted: auto-receive
        // true becomes default-mute false.
        agroEngine.setDefaultMuteAllRemoteVideoStreams(!config.isAutoReceiveVideo());
        agroEngine.setDefaultAudioRoutetoSpeakerphone(true);

        // The scene is mapped to an Agora channel profile, and only scene 1 also applies the
        // configured client role.
        agroEngine.setChannelProfile(AgroUtils.getChannelProfile(config.getScene()));

        if (1 == config.getScene()) {
            switchClientRole(config.getClientRole());
        }

        // Routed through setLocalViewFillMode, which also writes the same values back into config.
        setLocalViewFillMode(config.getLocalFillMode(), config.getLocalMirrorMode());

        //视频质量
        if (config.getVideoParam() != null) {
            // Without a video param the engine keeps its own encoder settings, and startPreview
            // then binds no local view.
            agroEngine.setVideoEncoderConfiguration(AgroUtils.getVideoEncParam(config.getVideoParam()));
        }
    }

    /**
     * Leaves the channel first, which also notifies and drops eventListener, then clears the
     * fields and destroys the engine through the static RtcEngine.destroy. create must run again
     * before any reuse.
     */
    @Override
    public void destroy() {
        //离开
        exitRoom();
        //释放
        this.agroEngine = null;
        this.callback = null;
        this.config = null;
        this.params = null;
        this.localVideoCanVas = null;
        remoteVideoCanvas.clear();
        RtcEngine.destroy();
    }


    @Override
    public void enterRoom() {
        // Requires both a created engine and params. The listener learns the video param and the
        // uid before the join request goes out, and the join result arrives later in
        // onJoinChannelSuccess or onError.
        if (agroEngine != null && params != null) {
            if (eventListener != null) {
                eventListener.onSetVideoParam(config.getVideoParam());
            }
            if (eventListener != null) {
                eventListener.onSetUserId(params.getUid());
            }
            // The uid string is converted to Agora's int uid by AgroUtils.getUserId, and the
            // optional info argument is null.
            agroEngine.joinChannel(params.getToken(), params.getChannelId(), null, AgroUtils.getUserId(params.getUid()));
        }
    }

    @Override
    public void exitRoom() {
        // If the engine's onLeaveChannel arrives after this point, eventListener is already null
        // and only callback hears of it. addEventListener must be called again before the next
        // room.
        if (agroEngine != null) {
            agroEngine.leaveChannel();
            if(eventListener!=null){
                eventListener.onLeaveRoom();
                eventListener = null;
            }
        }
    }

    public void switchClientRole(int clientRole) {
        // configEngine calls this only for scene 1, and a real change is confirmed later through
        // onClientRoleChanged.
        if (agroEngine != null) {
            agroEngine.setClientRole(AgroUtils.getClientRole(clientRole));
        }
    }

    @Override
    public void renewToken(String token) {
        // Expiry is signalled through callback.onTokenPrivilegeWillExpire, and an expired or
        // invalid token also arrives as error 109 or 110 from onConnectionStateChanged.
        if (agroEngine != null) {
            agroEngine.renewToken(token);
        }
    }

    //controller video
    @Override
    public void startPreview() {
        // Enables video, turns on local capture and starts the preview before binding a view. A
        // renderer SurfaceView is created on the first call and reused afterwards, with render
        // mode and uid refreshed each time. This step happens only when config has a video param;
        // otherwise no view is bound and the listener is not told.
        if (agroEngine != null) {
            agroEngine.enableVideo();
            agroEngine.enableLocalVideo(true);
            agroEngine.startPreview();
            if (config.getVideoParam() != null) {
                if (localVideoCanVas == null) {
                    SurfaceView local = RtcEngine.CreateRendererView(config.getContext());
                    localVideoCanVas = new VideoCanvas(local);
                    localVideoCanVas.renderMode = AgroUtils.getFillMode(config.getLocalFillMode());
                    // params must already be set by create; its uid ties the canvas to the local
                    // user.
                    localVideoCanVas.uid = AgroUtils.getUserId(params.getUid());
                    agroEngine.setupLocalVideo(localVideoCanVas);
                } else {
                    localVideoCanVas.renderMode = AgroUtils.getFillMode(config.getLocalFillMode());
                    localVideoCanVas.uid = AgroUtils.getUserId(params.getUid());
                    agroEngine.setupLocalVideo(localVideoCanVas);
                }
                if (callback != null) {
                    // The listener receives the same cached SurfaceView on every call.
                    callback.onLocalVideoViewStartPreview(localVideoCanVas.view);
                }
            }
        }
    }

    @Override
    public void stopLocalPreview() {
        // Undoes startPreview in reverse order; the cached local canvas is kept for the next
        // startPreview.
        if (agroEngine != null) {
            agroEngine.stopPreview();
            agroEngine.enableLocalVideo(false);
            agroEngine.disableVideo();
        }
    }

    public void setLocalViewFillMode(int mode, int mirrorMode) {
        // The modes are stored in config even when no engine exists, so they are read again by a
        // later create and startPreview.
        if (config != null) {
            config.setLocalFillMode(mode);
            config.setLocalMirrorMode(mirrorMode);
        }
        if (agroEngine != null) {
            agroEngine.setLocalRenderMode(AgroUtils.getFillMode(mode), AgroUtils.getMirrorMode(mirrorMode));
        }
    }

    @Override
    public void muteLocalVideo(boolean active) {
        if (agroEngine != null) {
            // active true stops publishing local video; capture and preview are left as they are.
            agroEngine.muteLocalVideoStream(active);
        }
    }

    public void startRemoteView(String userId) {
        // Needs both the engine and config. It also runs on the main thread from
        // onRemoteVideoStateChanged, and it notifies callback with the cached view each time.
        if (agroEngine != null && config != null) {
            int uid = AgroUtils.getUserId(userId);
            // Canvases are cached per uid until destroy(); setupRemoteVideo runs on every call because
            // the SDK unbinds a user who leaves. The render mode is refreshed on every call.
            VideoCanvas videoCanvas = remoteVideoCanvas.get(uid);
            if (videoCanvas == null) {
                SurfaceView surfaceView = RtcEngine.CreateRendererView(config.getContext());
                videoCanvas = new VideoCanvas(surfaceView);
                videoCanvas.uid = uid;
                remoteVideoCanvas.put(uid, videoCanvas);
            }
            videoCanvas.renderMode = AgroUtils.getFillMode(config.getRemoteFillMode());
            agroEngine.setupRemoteVideo(videoCanvas);
            agroEngine.setRemoteRenderMode(uid, videoCanvas.renderMode);
            if (callback != null) {
                callback.onRemoteVideoViewStartPreview(userId, videoCanvas.view);
            }
        }
    }

    @Override
    public void setRemoteVideoStreamType(String uid, int type) {
        if (agroEngine != null) {
            // Both the uid string and the common stream type are mapped through AgroUtils before
            // reaching the engine.
            agroEngine.setRemoteVideoStreamType(AgroUtils.getUserId(uid), AgroUtils.getStreamType(type));
        }
    }

    @Override
    public void setPriorRemoteVideoStreamType(int rtcStreamTypeLow) {
        if (agroEngine != null) {
            // Sets the default stream type for remote users; setRemoteVideoStreamType overrides it
            // per user.
            agroEngine.setRemoteDefaultVideoStreamType(AgroUtils.getStreamType(rtcStreamTypeLow));
        }
    }

    @Override
    public void startLocalAudio() {
        if (agroEngine != null) {
            // Audio is enabled before local capture; stopLocalAudio undoes these two calls in
            // reverse order.
            agroEngine.enableAudio();
            agroEngine.enableLocalAudio(true);
        }
    }

    @Override
    public void stopLocalAudio() {
        if (agroEngine != null) {
            agroEngine.enableLocalAudio(false);
            agroEngine.disableAudio();
        }
    }

    @Override
    public void muteLocalAudio(boolean active) {
        if (agroEngine != null) {
            // Capture and the published stream are switched together: active true turns off local
            // capture and mutes the stream, and false restores both.
            agroEngine.enableLocalAudio(!active);
            agroEngine.muteLocalAudioStream(active);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean active) {
        if (agroEngine != null) {
            agroEngine.muteAllRemoteAudioStreams(active);
        }
    }

    @Override
    public void enableAudioVolumeIndication(int interval) {
        if (agroEngine != null) {
            // interval goes straight to the engine, with a fixed smoothing value of 3 and voice
            // activity reporting on. Results come back through onAudioVolumeIndication.
            agroEngine.enableAudioVolumeIndication(interval, 3, true);
        }
    }

    @Override
    public void setLogDirPath(String logDirPath) {
        if (agroEngine != null) {
            // The size limit is 2 * 1024 = 2048, in the engine's KB unit, and it is set before the
            // log path.
            agroEngine.setLogFileSize(2 * 1024);
            agroEngine.setLogFile(logDirPath);
        }
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        // Replaces any earlier listener, and exitRoom clears it again.
        this.eventListener = eventListener;
    }

    /**
     * Receives every engine event for this manager. Events for callback are mostly wrapped in a
     * Runnable posted to a main-looper Handler, with callback checked again inside the Runnable.
     * EventListener calls happen directly in the event method itself.
     */
    private class AgroHandler extends IRtcEngineEventHandler {

        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Set by state 4 and cleared by the next state 3, so onConnectionRecovery fires only after
         * a reconnect attempt and not on the first connect. It changes only while callback is set.
         */
        private boolean hasReconnect;
        /**
         * Holds the latest onLastmileQuality value, which onLastmileProbeResult reads.
         */
        private int quality = 2;

        @Override
        public void onWarning(final int warn) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The warning code is passed together with the engine's own
                            // description text.
                            callback.onWarning(warn, RtcEngine.getErrorDescription(warn));
                        }
                    }
                });
            }
        }

        @Override
        public void onError(int err) {
            // token and camera errors are reported from the connection and local video state callbacks
            if(err == 0 || 109 == err || 110 == err || 1003 == err){
                return;
            }
            String description = RtcEngine.getErrorDescription(err);
            int errCode = err;
            // Codes 101 and 102 are renumbered only for callback; eventListener still gets the raw
            // code. For example, err 101 reaches callback as -3317 and the listener as 101.
            if (err == 101) {
                errCode = -3317;
            } else if (err == 102) {
                errCode = -3318;
            }
            if (callback != null) {
                callbackError(errCode, description);
            }
            if (eventListener != null) {
                eventListener.onErrorEvent(err, description, "");
            }
        }

        /**
         * Posts to the main thread. When it is called from a Runnable that was already posted, it
         * posts a second time, so the error is delivered one message later.
         */
        private void callbackError(final int errCode, final String description) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(errCode, description);
                        }
                    }
                });
            }
        }

        /**
         * Join and rejoin both end in eventListener.onJoinRtcSuccess; only callback tells them
         * apart, through onEnterRoom and onReEnterRoom.
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onEnterRoom();
                        }
                    }
                });
            }
            if (eventListener != null) {
                eventListener.onJoinRtcSuccess();
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReEnterRoom();
                        }
                    }
                });
            }
            if (eventListener != null) {
                eventListener.onJoinRtcSuccess();
            }
        }

        /**
         * The leave stats are not forwarded, and eventListener is reached only if exitRoom has not
         * already cleared it.
         */
        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onExitRoom();
                        }
                    }
                });
            }
            if (eventListener != null) {
                eventListener.onLeaveRoom();
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            if (callback != null) {
                // A role callback is posted only when the new role differs from the old one.
                if (oldRole != newRole) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSwitchRole();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRemoteUserEnterRoom(String.valueOf(uid));
                        }
                    }
                });
            }
            if (eventListener != null) {
                eventListener.onRemoteUserEnterRoom(String.valueOf(uid));
            }
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            // Reason 2 is dropped before either listener is notified; every other reason is
            // forwarded with its raw code.
            if (reason == 2) {
                return;
            }
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRemoteUserLeaveRoom(String.valueOf(uid), reason);
                        }
                    }
                });
            }
            if (eventListener != null) {
                eventListener.onRemoteUserLeaveRoom(String.valueOf(uid), reason);
            }
        }

        @Override
        public void onConnectionStateChanged(final int state, final int reason) {
            // Handles states 4, 3 and 5 only, and only while callback is set. For example, state 5
            // with reason 9 posts onConnectionFailed and then error 109 through callbackError.
            // These are the same codes that onError skips, so each token error is reported once.
            if (callback != null) {
                if (state == 4) {
                    // The flag is set before posting and cleared when recovery is reported.
                    hasReconnect = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onTryToReconnect();
                            }
                        }
                    });
                } else if (state == 3 && hasReconnect) {
                    hasReconnect = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onConnectionRecovery();
                            }
                        }
                    });
                } else if (state == 5) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the main thread, like the error callbacks below.
                            if (callback != null) {
                                callback.onConnectionFailed();
                            }
                        }
                    });
                    // Posted after onConnectionFailed, and callbackError posts once more, so the
                    // error arrives after the failure notice.
                    if (reason == 9) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callbackError(109, "token过期");
                                }
                            }
                        });
                    } else if (reason == 8) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callbackError(110, "token无效");
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onConnectionLost() {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onConnectionLost();
                        }
                    }
                });
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            // The new token itself is not passed on; the listener is expected to call renewToken.
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onTokenPrivilegeWillExpire();
                        }
                    }
                });
            }
        }

        //other api
        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSendFirstLocalAudioFrame();
                        }
                    }
                });
            }
        }

        @Override
        public void onRemoteAudioStateChanged(final int uid, int state, int reason, int elapsed) {
            // Only state 1 is forwarded, as onFirstRemoteAudioFrame; all other states are ignored.
            if (callback != null && state == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFirstRemoteAudioFrame(String.valueOf(uid));
                        }
                    }
                });
            }
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The engine reports muted and the listener takes availability, so the
                            // flag is inverted; onUserMuteVideo does the same.
                            callback.onUserAudioAvailable(String.valueOf(uid), !muted);
                        }
                    }
                });
            }
        }

        @Override
        public void onFirstLocalVideoFrame(final int width, final int height, int elapsed) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFirstLocalVideoFrame(width, height);
                        }
                    }
                });
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid, final int width, final int height, int elapsed) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFirstRemoteVideoFrame(String.valueOf(uid), width, height);
                        }
                    }
                });
            }
        }

        @Override
        public void onLocalVideoStateChanged(int state, int error) {
            // State 3 with error 16 restores AgoraDefaultSource directly in this method before the
            // cancel notice is posted. Error 4 becomes error 1003 and is sent straight through
            // callbackError, not through onError.
            if (callback != null) {
                //暂停屏幕捕获
                if (agroEngine != null && state == 3 && error == 16) {
                    agroEngine.setVideoSource(new AgoraDefaultSource());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCancelScreenCapture();
                            }
                        }
                    });
                }
                if (error == 4) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callbackError(1003, "启动摄像头失败");
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
            // For state 1 the view binding runs on the main thread through startRemoteView. That
            // method checks the engine and config itself and then calls
            // onRemoteVideoViewStartPreview.
            if (callback != null && state == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startRemoteView(String.valueOf(uid));
                    }
                });
            }
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUserVideoAvailable(String.valueOf(uid), !muted);
                        }
                    }
                });
            }
        }

        @Override
        public void onVideoSizeChanged(final int uid, final int width, final int height, final int rotation) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // uid 0 is passed on with a null id, and every other uid is passed as
                            // its decimal string.
                            String id = uid == 0 ? null : String.valueOf(uid);
                            callback.onVideoSizeChanged(id, width, height, rotation);
                        }
                    }
                });
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            if (callback != null) {
                // The needed fields are copied into a new object before posting, so the Runnable
                // never reads the engine's stats object later; rtt comes from lastmileDelay.
                final LPRTCCommonStats commonStats = new LPRTCCommonStats();
                commonStats.rtt = stats.lastmileDelay;
                commonStats.txPacketLossRate = stats.txPacketLossRate;
                commonStats.rxPacketLossRate = stats.rxPacketLossRate;
                commonStats.txBytes = stats.txBytes;
                commonStats.rxBytes = stats.rxBytes;
                commonStats.cpuTotalUsage = stats.cpuTotalUsage;
                commonStats.cpuAppUsage = stats.cpuAppUsage;
                commonStats.userCount = stats.users;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReportRtcStats(commonStats);
                        }
                    }
                });
            }
        }

        @Override
        public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // For uid 0 the rx quality is reported with a null id, and for other
                            // users the tx quality with their uid. For example, uid 0 with tx 1
                            // and rx 3 reports the mapped value of 3 with a null id.
                            if (uid == 0) {
                                callback.onNetworkQuality(null, AgroUtils.agroQualityToCommon(rxQuality));
                            } else {
                                callback.onNetworkQuality(String.valueOf(uid), AgroUtils.agroQualityToCommon(txQuality));
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            if (callback != null) {
                final LPRTCCommonLocalVideoStats videoStats = new LPRTCCommonLocalVideoStats();
                // Always reports a one-entry list with streamType 0.
                videoStats.streamType = 0;
                videoStats.sentFrameRate = stats.sentFrameRate;
                videoStats.sentBitrate = stats.sentBitrate;
                videoStats.encodedFrameWidth = stats.encodedFrameWidth;
                videoStats.encodedFrameHeight = stats.encodedFrameHeight;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            List<LPRTCCommonLocalVideoStats> list = new ArrayList<>();
                            list.add(videoStats);
                            callback.onLocalVideoStats(list);
                        }
                    }
                });
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            this.quality = quality;
        }

        @Override
        public void onLastmileProbeResult(final LastmileProbeResult result) {
            if (callback != null) {
                // This is posted to the main thread. It uses the last value from
                // onLastmileQuality, or 2 if the probe result comes first.
                final int lastQuality = quality;
                // The value is captured before posting, so a later onLastmileQuality cannot change
                // what this result uses.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSpeedTest(AgroUtils.getTestResult(result, lastQuality));
                        }
                    }
                });
            }
        }

        @Override
        public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) {
            if (callback != null) {
                // Speakers are converted before posting, and an empty array still posts an empty
                // list along with totalVolume.
                final List<LPRTCCommonVolumeInfo> list = new ArrayList<>();
                for (AudioVolumeInfo speaker : speakers) {
                    LPRTCCommonVolumeInfo volumeInfo = new LPRTCCommonVolumeInfo();
                    volumeInfo.userId = String.valueOf(speaker.uid);
                    volumeInfo.volume = speaker.volume;
                    volumeInfo.vad = speaker.vad;
                    list.add(volumeInfo);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUserVoiceVolume(list, totalVolume);
                        }
                    }
                });
            }
        }

        @Override
        public void onActiveSpeaker(final int uid) {
            // The uid is passed on as its decimal string, like the other per-user events.
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onActiveSpeaker(String.valueOf(uid));
                        }
                    }
                });
            }
        }

    }

}
