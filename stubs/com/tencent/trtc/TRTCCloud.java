// Stand-in for LiteAV's TRTC engine (com.tencent.trtc.TRTCCloud): keeps the room and the local
// stream state in this process and reports them to the listener; no media is captured, sent or
// decoded. Entering a room with a user, a room number and a signature reports success with the time
// it took; the local preview reports one frame of the view's size (or of the encoder's orientation).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps room and stream state in memory and never captures, encodes, sends or receives media,
 * unlike LiteAV's engine. enterRoom only checks for a non-zero sdkAppId and roomId and a non-empty
 * userId and userSig, then posts onEnterRoom with the elapsed milliseconds or -1. Most setters
 * just store their argument. startLocalPreview posts a single frame sized like the view, or
 * 360x640 (640x360 with a non-portrait encoder param) while the view has no size, where the real
 * engine streams frames. No remote user ever appears, so remote views and stream types are only
 * recorded.
 */
public class TRTCCloud {

    private static TRTCCloud instance;
    private static String logDirPath;

    private TRTCCloudListener listener;
    private Handler listenerHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener.TRTCVideoRenderListener localRenderListener;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;
    private TRTCCloudDef.TRTCParams roomParams;
    private int scene;
    private boolean inRoom;
    private boolean previewing;
    private boolean capturingScreen;
    private boolean localAudio;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean autoReceiveAudio = true;
    private boolean autoReceiveVideo = true;
    private boolean encoderMirror;
    private int audioRoute;
    private int localFillMode;
    private int localMirror;
    private int gSensorMode;
    private int volumeInterval;
    private int priorRemoteStreamType;
    private TXCloudVideoView localView;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, TXCloudVideoView> remoteSubViews = new HashMap<>();
    private final Map<String, Integer> remoteFillModes = new HashMap<>();
    private final Map<String, Integer> remoteStreamTypes = new HashMap<>();

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance.inRoom = false;
            instance = null;
        }
    }

    public static void setLogDirPath(String path) {
        logDirPath = path;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setListenerHandler(Handler handler) {
        this.listenerHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        this.autoReceiveAudio = autoRecvAudio;
        this.autoReceiveVideo = autoRecvVideo;
    }

    public void setAudioRoute(int route) {
        this.audioRoute = route;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        this.qosParam = param;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        this.encoderMirror = mirror;
    }

    public void enterRoom(final TRTCCloudDef.TRTCParams params, int appScene) {
        final long start = SystemClock.elapsedRealtime();
        this.scene = appScene;
        final boolean valid = params != null && params.sdkAppId != 0 && params.roomId != 0
                && !TextUtils.isEmpty(params.userId) && !TextUtils.isEmpty(params.userSig);
        if (valid) {
            roomParams = params;
            inRoom = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(valid ? SystemClock.elapsedRealtime() - start : -1);
                }
            }
        });
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        roomParams = null;
        remoteViews.clear();
        remoteSubViews.clear();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        this.localRenderListener = listener;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.localView = view;
        this.previewing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (!previewing || localRenderListener == null) {
                    return;
                }
                TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
                boolean portrait = encParam == null
                        || encParam.videoResolutionMode == TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
                if (localView != null && localView.getWidth() > 0 && localView.getHeight() > 0) {
                    frame.width = localView.getWidth();
                    frame.height = localView.getHeight();
                } else {
                    frame.width = portrait ? 360 : 640;
                    frame.height = portrait ? 640 : 360;
                }
                localRenderListener.onRenderVideoFrame("", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, frame);
            }
        });
    }

    public void stopLocalPreview() {
        previewing = false;
        localView = null;
    }

    public void stopScreenCapture() {
        if (!capturingScreen) {
            return;
        }
        capturingScreen = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScreenCaptureStopped(0);
                }
            }
        });
    }

    public void setLocalViewFillMode(int mode) {
        this.localFillMode = mode;
    }

    public void setLocalViewMirror(int mirrorType) {
        this.localMirror = mirrorType;
    }

    public void muteLocalVideo(boolean mute) {
        this.localVideoMuted = mute;
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        remoteFillModes.put(userId, mode);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
        remoteSubViews.put(userId, view);
    }

    public int setRemoteVideoStreamType(String userId, int streamType) {
        remoteStreamTypes.put(userId, streamType);
        return 0;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        this.priorRemoteStreamType = streamType;
        return 0;
    }

    public void startLocalAudio() {
        if (localAudio) {
            return;
        }
        localAudio = true;
        if (inRoom) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && localAudio) {
                        listener.onSendFirstLocalAudioFrame();
                    }
                }
            });
        }
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        this.localAudioMuted = mute;
    }

    public void muteAllRemoteAudio(boolean mute) {
        this.remoteAudioMuted = mute;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        this.volumeInterval = intervalMs;
    }

    public void setGSensorMode(int mode) {
        this.gSensorMode = mode;
    }

    private void post(Runnable runnable) {
        listenerHandler.post(runnable);
    }
}
