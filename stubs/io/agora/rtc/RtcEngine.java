// Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine): one engine per process that keeps
// its channel, role, token and local stream switches, and reports joins, leaves and the first local
// video frame to its handlers on the main thread. Channels and their members are kept in this process;
// no media is captured, sent or decoded.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import io.agora.rtc.mediaio.AgoraDefaultSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private static final int ERR_OK = 0;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_REFUSED = -5;

    /** channel name -> uids in it, for every engine of this process */
    private static final Map<String, Set<Integer>> CHANNELS = new HashMap<>();
    private static RtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private final String appId;
    private String channel;
    private int uid;
    private long joinStart;
    private String token;
    private int channelProfile;
    private int clientRole = 1;
    private boolean videoEnabled;
    private boolean audioEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean remoteVideoMuted;
    private boolean defaultMuteRemoteAudio;
    private boolean defaultMuteRemoteVideo;
    private boolean speakerphone;
    private boolean previewing;
    private VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final Map<Integer, Integer> remoteStreamTypes = new HashMap<>();
    private int remoteDefaultStreamType;
    private int volumeIndicationInterval;
    private String logFile;
    private int logFileSize;
    private Object videoSource;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("engine needs a context and an app id");
        }
        if (instance == null) {
            instance = new RtcEngine(appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannelQuietly();
            instance.handlers.clear();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getErrorDescription(int code) {
        switch (code) {
            case 0:
                return "no error";
            case 2:
                return "invalid argument";
            case 3:
                return "engine not ready";
            case 5:
                return "request refused";
            case 101:
                return "invalid app id";
            case 102:
                return "invalid channel name";
            case 109:
                return "token expired";
            case 110:
                return "invalid token";
            default:
                return "error " + code;
        }
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int setChannelProfile(int profile) {
        this.channelProfile = profile;
        return ERR_OK;
    }

    public int setClientRole(final int role) {
        final int old = clientRole;
        clientRole = role;
        if (channel != null && old != role) {
            post(new Event() {
                @Override
                void to(IRtcEngineEventHandler h) {
                    h.onClientRoleChanged(old, role);
                }
            });
        }
        return ERR_OK;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_REFUSED;
        }
        // The token is only stored and never checked, while Agora's server refuses an invalid or
        // expired one.
        this.token = token;
        this.channel = channelName;
        // A zero uid gets a random positive one picked here, where Agora's server assigns it
        // instead.
        this.uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        this.joinStart = SystemClock.elapsedRealtime();
        final List<Integer> others;
        synchronized (CHANNELS) {
            Set<Integer> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new LinkedHashSet<>();
                CHANNELS.put(channelName, members);
            }
            // Only the one engine of this process adds itself to CHANNELS, and it removes itself
            // before it can join again. So others stays empty and no remote user ever appears,
            // unlike Agora, which reports users already in the channel through onUserJoined.
            others = new ArrayList<>(members);
            members.add(uid);
        }
        final int joinedUid = uid;
        final int elapsed = (int) (SystemClock.elapsedRealtime() - joinStart);
        post(new Event() {
            @Override
            void to(IRtcEngineEventHandler h) {
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                h.onJoinChannelSuccess(channelName, joinedUid, elapsed);
                for (Integer other : others) {
                    h.onUserJoined(other, elapsed);
                }
            }
        });
        return ERR_OK;
    }

    public int leaveChannel() {
        if (channel == null) {
            return ERR_OK;
        }
        // Only users is filled in; every other statistic stays zero, where Agora reports the
        // session's figures.
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.users = leaveChannelQuietly();
        post(new Event() {
            @Override
            void to(IRtcEngineEventHandler h) {
                h.onLeaveChannel(stats);
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
            }
        });
        return ERR_OK;
    }

    /** Leaves the channel without events; returns the number of users left in it. */
    private int leaveChannelQuietly() {
        int left = 0;
        if (channel != null) {
            synchronized (CHANNELS) {
                Set<Integer> members = CHANNELS.get(channel);
                if (members != null) {
                    members.remove(uid);
                    left = members.size();
                    if (members.isEmpty()) {
                        CHANNELS.remove(channel);
                    }
                }
            }
        }
        channel = null;
        previewing = false;
        remoteCanvases.clear();
        return left;
    }

    public int renewToken(String token) {
        if (channel == null) {
            return ERR_NOT_READY;
        }
        this.token = token;
        return ERR_OK;
    }

    /**
     * This and the switches below are only stored: no media is captured or played, so unlike Agora
     * nothing starts, stops or is muted.
     */
    public int enableVideo() {
        videoEnabled = true;
        return ERR_OK;
    }

    public int disableVideo() {
        videoEnabled = false;
        previewing = false;
        return ERR_OK;
    }

    public int enableAudio() {
        audioEnabled = true;
        return ERR_OK;
    }

    public int disableAudio() {
        audioEnabled = false;
        return ERR_OK;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return ERR_OK;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return ERR_OK;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return ERR_OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return ERR_OK;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return ERR_OK;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        remoteVideoMuted = muted;
        return ERR_OK;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        defaultMuteRemoteAudio = muted;
        return ERR_OK;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        defaultMuteRemoteVideo = muted;
        return ERR_OK;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speaker) {
        speakerphone = speaker;
        return ERR_OK;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return ERR_OK;
    }

    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        return videoEnabled ? ERR_OK : ERR_NOT_READY;
    }

    public int switchCamera() {
        return videoEnabled ? ERR_OK : ERR_NOT_READY;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (configuration == null || configuration.dimensions == null) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = configuration;
        return ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        remoteCanvases.put(canvas.uid, canvas);
        return ERR_OK;
    }

    /**
     * mirrorMode is ignored, where Agora mirrors the local view by it.
     */
    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        if (localCanvas != null) {
            localCanvas.renderMode = renderMode;
        }
        return ERR_OK;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        VideoCanvas canvas = remoteCanvases.get(uid);
        if (canvas != null) {
            canvas.renderMode = renderMode;
        }
        return ERR_OK;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        remoteStreamTypes.put(uid, streamType);
        return ERR_OK;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        remoteDefaultStreamType = streamType;
        return ERR_OK;
    }

    /**
     * Only the interval is kept and onAudioVolumeIndication never fires, unlike Agora, which
     * reports volumes at that interval when it is above zero.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return ERR_OK;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return ERR_OK;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        logFileSize = fileSizeInKBytes;
        return ERR_OK;
    }

    public boolean setVideoSource(AgoraDefaultSource source) {
        videoSource = source;
        return true;
    }

    /** The first local frame is reported once the camera would run: video on, local video on. */
    public int startPreview() {
        if (!videoEnabled || !localVideoEnabled) {
            return ERR_NOT_READY;
        }
        if (previewing) {
            return ERR_OK;
        }
        previewing = true;
        final long start = SystemClock.elapsedRealtime();
        final VideoEncoderConfiguration.VideoDimensions size = encoderConfiguration.dimensions;
        final boolean portrait = encoderConfiguration.orientationMode
                == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        post(new Event() {
            @Override
            void to(IRtcEngineEventHandler h) {
                if (!previewing) {
                    return;
                }
                // The reported size is the encoder's, not a captured frame's as with Agora: fixed
                // portrait turns 640x360 into 360x640, and any other mode passes width and height
                // through.
                int width = portrait ? Math.min(size.width, size.height) : size.width;
                int height = portrait ? Math.max(size.width, size.height) : size.height;
                h.onFirstLocalVideoFrame(width, height, (int) (SystemClock.elapsedRealtime() - start));
            }
        });
        return ERR_OK;
    }

    public int stopPreview() {
        previewing = false;
        return ERR_OK;
    }

    private abstract static class Event {
        abstract void to(IRtcEngineEventHandler h);
    }

    /**
     * Handlers run on the main thread here, while Agora calls them on its own callback thread.
     */
    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler h : new ArrayList<>(handlers)) {
                    event.to(h);
                }
            }
        });
    }
}
