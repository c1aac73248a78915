/*
 * Wraps one RtcEngine behind a process-wide singleton that drives a single call. registerConfig
 * must run first, because it creates the main-looper Handler and the RequestModel. After that
 * comes joinChat or inviteJoinChat, and leaveChat tears everything down. Engine events arrive in
 * the inner RtcHandler, which updates the shared remote-user maps, pending offline checks and the
 * two ChatTimeTask timers, and posts callbacks to the registered VideoChatCallback on the main
 * looper. Local network-quality reports also feed downGradeVideo, which walks a list of encoder
 * levels and rewrites the encoder configuration.
 */
package calrero.videochat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceView;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.StringUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import calrero.videochat.bean.ChannelInfo;
import calrero.videochat.bean.InviteJoinChatModel;
import calrero.videochat.bean.JoinChatModel;
import calrero.videochat.bean.StartChatModel;
import calrero.videochat.inter.VideoChatCallback;
import calrero.videochat.resqest.RequestModel;
import calrero.videochat.resqest.param.RequestTokenParam;
import calrero.videochat.resqest.result.ChatResult;
import calrero.videochat.utils.ChatTimeTask;
import calrero.videochat.utils.TimeUtils;
import calrero.videochat.utils.log.AegisLogUtils;

/**
 * 管理器
 */
public class LPVideoChatManager {
    /**
     * Bound to the main looper in registerConfig; RtcHandler posts its callbacks through it and
     * schedules and cancels the offline timeouts on it, so registerConfig must run before any of
     * these.
     */
    private Handler handler;

    //rtc引擎
    private RtcEngine rtcEngine;

    //最后一次采用静默方式初始化 会自动在退出频道后 执行 destroy
    private boolean isCreateEngineSilence;

    //配置
    private VideoChatConfig config;

    //事件回调
    VideoChatCallback chatCallback;

    //网络httpclinet
    private RequestModel requestModel;

    //频道信息
    ChannelInfo channelInfo;

    //本地视频渲染信息
    private VideoCanvas localVideoCanvas;

    //last model
    private StartChatModel chatModel;

    //当前的网络连接类型
    private int networkType = -1;

    /**
     * Kept while it plays, so a repeated playRing returns the same instance; stopRing releases and
     * clears it.
     */
    private MediaPlayer player;

    //当前聊天时长
    private long chatTime = 0;

    /**
     * Counts time once a remote user has joined; created lazily and reused across calls.
     */
    private ChatTimeTask chatTimeTask;

    /**
     * Counts time from a successful invite until a remote user joins; created lazily and reused.
     */
    private ChatTimeTask waitTimeTask;

    /**
     * Decides in configEngineAndJoinChannel whether encoder, camera and local view are set up;
     * reset by leaveChat.
     */
    private boolean isVideoChat;

    private PhoneStateListener listener;
    //本地监听状态
    private int phoneListenState = PhoneStateListener.LISTEN_NONE;

    /**
     * Backs the ringtone; it is closed before a new one is opened and again in stopRing, so at
     * most one is held at a time.
     */
    private AssetFileDescriptor fd;

    /**
     * True from joinChat until leaveChat; it gates token renewal and the switch from the wait
     * timer to the chat timer in onUserJoined.
     */
    private boolean needUpdateToken;

    /**
     * Remote uid mapped to its render canvas; an entry means the view was already created, which
     * keeps a second view for the same uid from being made.
     */
    private Map<Integer, VideoCanvas> videoCanvasMap = new ConcurrentHashMap<>();
    /**
     * Remote uids seen in onUserJoined. An entry survives a drop (reason 1), so the return is
     * reported as a rejoin. It is removed only on a normal quit or by clearAllScheme.
     */
    private Map<Integer, Boolean> joinStatusMap = new ConcurrentHashMap<>();
    /**
     * Holds at most one pending offline check per remote uid; the entry is removed on rejoin, when
     * the check runs, or in clearAllScheme.
     */
    private Map<Integer, RemoteUserOfflineCheckRunnable> checkMap = new ConcurrentHashMap<>();

    //当前的网络状态  good normal bad
    private int netState;

    /**
     * Last user count seen in onRtcStats, so onUserCountChange fires only when the number changes.
     */
    private int userCount = 0;

    //当前视频质量
    private int currentVideoGrade = 0;
    //视频质量等级偏移量
    private int videoGradeOffset = 0;

    //视频质量等级
    private ArrayList<LPVideoDowngradeModel> downgradeModels;
    //降级配置
    private LPVideoDowngradeConfig downgradeConfig;

    /**
     * Scheduled after a connection interruption with config.getReconnectTimeOut(); a join or
     * rejoin success cancels it before it can report the local user offline.
     */
    private Runnable localCheckOfflineRunnable = new Runnable() {
        @Override
        public void run() {
            if (chatCallback != null) {
                chatCallback.onLocalOffline();
            }
        };
    };

    /**
     * Created when the class is initialized, so getInstance returns the same manager every time.
     */
    private static ManagerHolder holder = new ManagerHolder();

    private static class ManagerHolder {
        private LPVideoChatManager manager = new LPVideoChatManager();
    }

    private LPVideoChatManager() {
    }

    public static LPVideoChatManager getInstance() {
        return holder.manager;
    }

    /**
     * Supplies the Context and app id and binds the Handler to the main looper. A later call
     * replaces the config but keeps the first RequestModel.
     */
    public void registerConfig(VideoChatConfig config) {
        this.config = config;
        handler = new Handler(Looper.getMainLooper());
        if (config != null) {
            if (requestModel == null) {
                requestModel = new RequestModel(config.getContext());
            }
        }
    }

    /**
     * 注册回调
     * @param callback
     */
    public void registerCallback(VideoChatCallback callback) {
        // The callback is also attached to the engine as an event handler, so the old one is
        // detached before the new one is added; if no engine exists yet, initEngine attaches it on
        // creation.
        if (rtcEngine != null && chatCallback != null) {
            rtcEngine.removeHandler(chatCallback);
        }
        chatCallback = callback;
        if (rtcEngine != null) {
            rtcEngine.addHandler(callback);
        }
    }

    /**
     * 撤销注册的回调
     */
    public void unregisterCallback() {
        if (rtcEngine != null && chatCallback != null) {
            rtcEngine.removeHandler(chatCallback);
        }
        chatCallback = null;
    }

    /**
     * 发起聊天邀请
     */
    public void inviteJoinChat(InviteJoinChatModel model) {

        // The wait timer starts only on success and only while a callback is registered; both
        // failure paths report -6.
        requestModel.sendCMD(model.sendInviteUrl, model.param,
                             new RequestModel.ModelCallback<BaseResult>() {
                                 @Override
                                 public void onSuccess(BaseResult result) {
                                     if (chatCallback != null) {
                                         chatCallback.onInviteJoinChatSuccess();
                                         startWaitTimeLoop();
                                     }
                                 }

                                 @Override
                                 public void onBizFailed(int code, String msg) {
                                     if (chatCallback != null) {
                                         chatCallback.onError(-6, msg);
                                     }
                                 }

                                 @Override
                                 public void onHttpFailed(HttpErrorProxy err) {
                                     if (chatCallback != null) {
                                         chatCallback.onError(-6, "");
                                     }
                                 }
                             });

    }

    /**
     * 加入频道
     */
    public void joinChat(JoinChatModel chatModel) {

        // Missing or invalid channel info stops here with -7, before any field changes or the
        // engine is created.
        if (chatModel.channelInfo == null ||
            chatModel.channelInfo.isInValidate()) {
            if (chatCallback != null) {
                chatCallback.onError(-7, "ChatInfo非法");
            }
            return;
        }
        this.chatModel = chatModel;
        this.channelInfo = chatModel.channelInfo;
        this.isVideoChat = chatModel.isVideoChat;
        // Marks an active chat, enabling token renewal and the timer switch in onUserJoined.
        needUpdateToken = true;
        // Creates the engine in silent mode so leaveChat destroys it again; an existing engine is
        // reused and keeps the silent flag it was created with.
        initEngine(true);
        configEngineAndJoinChannel();
    }

    /**
     * 配置引擎并加入频道
     */
    final void configEngineAndJoinChannel() {
        // Returns quietly when initEngine failed; initEngine has already reported -1 or -8 if a
        // callback is registered.
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine.enableAudio();

        // Video is configured and the local canvas bound before joining, so the channel is entered
        // with video on.
        if (isVideoChat) {
            LPVideoEncoderConfiguration configuration = config.getConfiguration();

            rtcEngine.setVideoEncoderConfiguration(configuration.getConfiguration());
            rtcEngine.enableVideo();
            rtcEngine.setCameraAutoFocusFaceModeEnabled(true);
            createLocalVideoView();
        }

        // Uses the channelInfo stored by joinChat or by TokenRequestCallback; the join result is
        // not checked here.
        joinChannel(channelInfo.getToken(), channelInfo.getChannel(), channelInfo.getInfo(),
                    channelInfo.getUid());
    }

    /**
     * 退出频道
     */
    public void leaveChat() {
        // Leaves before a silent-mode engine is destroyed; an engine made through the public
        // initEngine stays alive for reuse.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        if (isCreateEngineSilence) {
            destroyEngine();
        }
        if (chatCallback != null) {
            chatCallback.onLeaveChat();
        }
        // Clearing chatModel and needUpdateToken stops token renewal once the call has ended.
        localVideoCanvas = null;
        isVideoChat = false;
        chatModel = null;
        channelInfo = null;
        needUpdateToken = false;

        // stopRing also re-enables the engine audio that playRing disabled.
        stopRing();
        stopListenPhoneState();
        clearAllScheme();
    }

    /**
     * 清理所有
     */
    private void clearAllScheme() {
        stopWaitTimeLoop();
        stopChatTimeLoop();
        handler.removeCallbacks(localCheckOfflineRunnable);

        videoCanvasMap.clear();
        joinStatusMap.clear();
        // Each pending check is removed from the Handler before the map is cleared; clearing the
        // map alone would leave them scheduled.
        for (Map.Entry entry : checkMap.entrySet()) {
            handler.removeCallbacks((Runnable) entry.getValue());
        }
        checkMap.clear();
    }

    /**
     * 设置视频是否可用
     */
    public boolean setVideoEnable(boolean enable) {

        // Both the stream mute and the capture switch are applied; the result is true if either
        // engine call returned a non-negative code.
        if (enable) {
            boolean subsucc = rtcEngine.muteLocalVideoStream(false) >= 0;
            boolean enablesucc = rtcEngine.enableLocalVideo(true) >= 0;
            // Turning video back on creates a local view only when none exists yet.
            createLocalVideoView();
            return enablesucc||subsucc;
        } else {
            boolean subsucc = rtcEngine.muteLocalVideoStream(true) >= 0;
            boolean enablesucc = rtcEngine.enableLocalVideo(false) >= 0;
            return enablesucc||subsucc;
        }
    }

    /**
     * 设置音频是否可用
     */
    public boolean setAudioEnable(boolean enable) {
        return rtcEngine.muteLocalAudioStream(!enable) >= 0;
    }

    /**
     * 播放铃声
     */
    public MediaPlayer playRing(String path) {
        // A ring that is already playing is returned unchanged. An idle player is reset so it can
        // take a new data source, and a missing player is created.
        if (player != null && player.isPlaying()) {
            return player;
        } else if (player != null) {
            player.reset();
        } else {
            player = new MediaPlayer();
        }

        // A descriptor from an earlier ring is closed before a new asset is opened; close errors
        // are ignored.
        if (fd != null) {
            try {
                fd.close();
            } catch (Exception e) {
            }
        }

        try {
            // Engine audio is off while the ring plays; the failure path below and stopRing turn
            // it back on.
            if (rtcEngine != null) {
                rtcEngine.disableAudio();
            }
            fd = config.getContext().getAssets().openFd(path);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());

            // Lollipop and later take the stream type through AudioAttributes; older releases use
            // setAudioStreamType.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                player.setAudioAttributes(builder.build());
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            // Prepared synchronously, then looped until stopRing.
            player.prepare();
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            // On any failure audio is restored, -9 is reported, the descriptor is closed and null
            // is returned instead of the player.
            if (rtcEngine != null) {
                rtcEngine.enableAudio();
            }
            if (chatCallback != null) {
                chatCallback.onError(-9, "铃音播放失败");
            }
            try {
                if (fd != null) {
                    fd.close();
                    fd = null;
                }
            } catch (Exception ee) {
            }
            log("remoteMuteVideo   playRing Exception：", e);
            return null;
        }
        return player;
    }

    /**
     * 停止铃声
     */
    public void stopRing() {
        // Audio is re-enabled whether or not a ring is playing; the player is stopped and released
        // only while playing, otherwise the instance is kept for the next playRing.
        try {
            if (rtcEngine != null) {
                rtcEngine.enableAudio();
            }
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception ee) {
        }

        try {
            // Closed in its own try, so a player failure above does not leave the descriptor open.
            if (fd != null) {
                fd.close();
                fd = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开启等待时长计时
     */
    public void startWaitTimeLoop() {
        if (waitTimeTask == null) {
            waitTimeTask = new ChatTimeTask(new ChatTimeTask.TimeCallback() {
                @Override
                public void onTime(long ms) {
                    if (chatCallback != null) {
                        // The task reports elapsed milliseconds; integer division truncates to
                        // whole seconds, so 2500 ms is reported as 2.
                        chatCallback.onWaitChatTime(ms/1000);
                    }
                }
            });
        }
        waitTimeTask.start();
    }

    public void stopWaitTimeLoop() {
        if (waitTimeTask != null) {
            waitTimeTask.stop();
        }
    }
    /**
     * 开启当前聊天时长
     */
    public void startChatTimeLoop() {
        // onUserJoined starts this right after stopping the wait timer.
        if (chatTimeTask == null) {
            chatTimeTask = new ChatTimeTask(new ChatTimeTask.TimeCallback() {
                @Override
                public void onTime(long ms) {
                    if (chatCallback != null) {
                        chatCallback.onChatTime(ms/1000);
                    }
                }
            });
        }
        chatTimeTask.start();
    }

    public void stopChatTimeLoop() {
        if (chatTimeTask != null) {
            chatTimeTask.stop();
        }
    }

    private void stopListenPhoneState() {
        if (listener != null) {
            phoneListenState = PhoneStateListener.LISTEN_NONE;
            TelephonyManager telephonyManager = (TelephonyManager) config.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Re-registering with LISTEN_NONE stops all telephony callbacks to the listener.
            telephonyManager.listen(listener, phoneListenState);
        }
    }

    /**
     * 只初始化引擎，不加入频道
     */
    public boolean initEngine() {
        // Creates the engine outside silent mode, so leaveChat keeps it until destroyEngine is
        // called.
        return initEngine(false);
    }

    //初始化引擎
    private boolean initEngine(boolean isCreateSilence) {
        // Fails with -1, before any engine exists, when no config was registered or its app id is
        // blank.
        if (config == null || StringUtils.isBlank(config.getAppId())) {
            if (chatCallback != null) {
                chatCallback.onError(-1,
                                     "尚未初始化VideoChatConfig");
            }
            return false;
        }
        // An existing engine is reused, and the silent flag is left as it was.
        if (rtcEngine != null) {
            return true;
        }
        this.isCreateEngineSilence = isCreateSilence;
        try {
            // RtcHandler is the engine's own handler; the user callback is added as an extra
            // handler so it also receives raw engine events.
            rtcEngine = RtcEngine.create(config.getContext(), config.getAppId(), new RtcHandler());
            if (this.chatCallback != null) {
                rtcEngine.addHandler(this.chatCallback);
            }
            return true;
        } catch (Exception e) {
            // A creation error is reported as -8 and leaves rtcEngine null.
            if (chatCallback != null) {
                chatCallback.onError(-8, "引擎初始化失败");
            }
            return false;
        }
    }

    /**
     * 销毁引擎
     */
    public void destroyEngine() {
        if (rtcEngine != null) {
            // The field is cleared before the static destroy, so the other methods' null checks
            // see no engine from here on.
            rtcEngine = null;
            RtcEngine.destroy();
        }
    }

    /**
     * 只允许 已经init过的 加入频道
     */
    public boolean joinChannel(String token, String channelName, String optionalInfo,
                               int optionalUid) {
        // False when there is no engine or the engine returns a negative code.
        return rtcEngine != null && rtcEngine.joinChannel(token, channelName, optionalInfo,
                                                          optionalUid) >= 0;
    }

    /**
     * 设置视频编码的配置
     */
    public boolean setVideoEncoderConfiguration(LPVideoEncoderConfiguration videoEncoderConfiguration) {
        // downGradeVideo pushes each new level through this.
        return rtcEngine != null && rtcEngine.setVideoEncoderConfiguration(
                videoEncoderConfiguration
                        .getConfiguration()) >= 0;
    }

    //创建本地视图
    public void createLocalVideoView() {
        // Built at most once per call; leaveChat clears localVideoCanvas, so the next call builds
        // a new view.
        if (localVideoCanvas == null && rtcEngine != null) {
            SurfaceView surfaceView = RtcEngine.CreateRendererView(config.getContext());

            // Uid 0 binds the canvas to the local user.
            localVideoCanvas = new VideoCanvas(surfaceView, config.getLocalViewRenderModel(), 0);
            rtcEngine.setupLocalVideo(localVideoCanvas);

            if (chatCallback != null) {
                chatCallback.onLocalVideoViewCreate(surfaceView);
            }
        }
    }

    //创建对方的视图
    private void createRemoteVideoView(int uid) {
        // The map check keeps a repeated STARTING state from creating a second view for the same
        // uid.
        if (videoCanvasMap.get(uid) == null && rtcEngine != null) {
            SurfaceView surfaceView = RtcEngine.CreateRendererView(config.getContext());
            VideoCanvas video = new VideoCanvas(surfaceView, config.getRemoteViewRenderModel(),
                                                uid);
            videoCanvasMap.put(uid, video);
            rtcEngine.setupRemoteVideo(video);

            if (chatCallback != null) {
                chatCallback.onRemoteVideoViewCreate(uid, surfaceView);
            }
        }
    }

    /**
     * 开启本地视频
     */
    public boolean enableLocalVideo(boolean enable) {
        return rtcEngine != null && rtcEngine.enableLocalVideo(enable) >= 0;
    }

    /**
     * 开启扬声器
     */
    public boolean setSpeakerPhone(boolean enable) {
        return rtcEngine != null && rtcEngine.setEnableSpeakerphone(enable) >= 0;
    }

    /**
     * 切换摄像头
     */
    public boolean switchCamera() {
        return rtcEngine != null && rtcEngine.switchCamera() >= 0;
    }

    /**
     * Reads config without a null check, so a config must be registered before anything logs.
     */
    final void log(String msg, Exception e) {
        if (config.isDebug()) {
            if (e != null) {
                Log.i("LPVideoChat", msg, e);
            } else {
                Log.i("LPVideoChat", msg);
            }
        }
    }

    /**
     * Updates the shared maps, timers and counters directly and posts user-facing callbacks to the
     * main looper through handler.
     */
    private class RtcHandler extends IRtcEngineEventHandler {

        @Override
        public void onError(int err) {
            //token过期、token无效、启动摄像头失败 由其他回调处理
            if (err == 109 || err == 110 || err == 1003) {
                // onConnectionStateChanged raises 109 and 110, and onLocalVideoStateChanged raises
                // 1003, so passing them on here would report each one twice.
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatCallback != null) {
                        chatCallback.onError(err, RtcEngine.getErrorDescription(err));
                    }
                }
            });
            log("onError   code " + err + "  msg = " + RtcEngine.getErrorDescription(err), null);
            // Best effort: any exception is swallowed, for example a NullPointerException when
            // chatModel or channelInfo is null outside a chat.
            try {
                String time = TimeUtils.formatTime(chatTime);
                chatModel.param.channel = channelInfo.getChannel();
                AegisLogUtils.getInstance().sendLog(channelInfo, err, netState, time, "error");
            } catch (Exception e) {
            }
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            // A successful join cancels the local offline timeout left by an earlier interruption.
            handler.removeCallbacks(localCheckOfflineRunnable);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatCallback != null) {
                        LPVideoChatInfo info = new LPVideoChatInfo();
                        info.channel = channel;
                        info.uid = uid;
                        info.elapsed = elapsed;
                        chatCallback.onLocalJoinChat(info);
                    }
                }
            });
            log("onJoinChannelSuccess   channel =" + channel, null);
        }

        @Override
        public void onRejoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            handler.removeCallbacks(localCheckOfflineRunnable);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatCallback != null) {
                        LPVideoChatInfo info = new LPVideoChatInfo();
                        info.channel = channel;
                        info.uid = uid;
                        info.elapsed = elapsed;
                        chatCallback.onLocalReJoinChat(info);
                    }
                }
            });

        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {

            // Only during a chat joined through joinChat does a remote join end the wait timer and
            // start the chat timer.
            if (needUpdateToken) {
                stopWaitTimeLoop();
                startChatTimeLoop();
            }

            // Read before the put: true when this uid joined earlier and has not quit normally, so
            // the callback reports a rejoin instead of a first join.
            boolean hasJoined = joinStatusMap.get(uid) != null;
            joinStatusMap.put(uid, true);

            // A user returning within the reconnect timeout has its pending offline report
            // cancelled.
            Runnable runnable = checkMap.remove(uid);
            //for reconnect
            handler.removeCallbacks(runnable);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatCallback != null) {
                        if (hasJoined) {
                            chatCallback.onRemoteReJoinChat(uid);
                        } else {
                            chatCallback.onRemoteJoinChat(uid);
                        }
                    }
                }
            });

            log("onRemoteJoinChat   ", null);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            //reason 0  client退出  1 掉线 2 转为旁听

            if (reason == 0) {
                // Reason 0 is a normal quit, so the canvas and join record are dropped and a later
                // join counts as new; reason 1 schedules a delayed check below, and other reasons
                // are ignored.
                videoCanvasMap.remove(uid);
                joinStatusMap.remove(uid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatCallback != null) {
                            chatCallback.onRemoteUserQuit(uid);
                        }
                    }
                });
            } else if (reason == 1) {
                long outTime = config.getReconnectTimeOut();
                // A negative timeout disables the check. A pending check for the uid is not
                // restarted, so the delay counts from the first drop.
                if (outTime >= 0 && checkMap.get(uid) == null) {
                    RemoteUserOfflineCheckRunnable checkRunnable = new RemoteUserOfflineCheckRunnable(
                            uid);
                    checkMap.put(uid, checkRunnable);
                    handler.postDelayed(checkRunnable, outTime);
                }
            }
        }

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            // An interruption reports -2 and restarts the local offline timer; a join or rejoin
            // success before it fires cancels it.
            if (reason == Constants.CONNECTION_CHANGED_INTERRUPTED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatCallback != null) {
                            chatCallback.onError(-2, "连接中断");
                        }
                    }
                });
                handler.removeCallbacks(localCheckOfflineRunnable);
                handler.postDelayed(localCheckOfflineRunnable, config.getReconnectTimeOut());
                log("onConnectionInterrupted  ", null);
            } else if (reason == Constants.CONNECTION_CHANGED_BANNED_BY_SERVER) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatCallback != null) {
                            chatCallback.onError(-3, "连接禁止");
                        }
                    }
                });
                log("onConnectionBanned  ", null);
            } else if (reason == Constants.CONNECTION_CHANGED_TOKEN_EXPIRED) {
                // The token failures are raised here with codes 109 and 110, which onError skips.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatCallback != null) {
                            chatCallback.onError(109, "token过期");
                        }
                    }
                });
            } else if (reason == Constants.CONNECTION_CHANGED_INVALID_TOKEN) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatCallback != null) {
                            chatCallback.onError(110, "token无效");
                        }
                    }
                });

            }
        }

        @Override
        public void onConnectionLost() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatCallback != null) {
                        chatCallback.onError(-5, "连接丢失");
                    }
                }
            });
            log("onConnectionLost  ", null);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            // Renewal needs an active joinChat call, a token URL, request parameters and a
            // non-blank channel; otherwise the token is left to expire.
            if (!needUpdateToken) {
                return;
            }
            String tokeUrl = chatModel.getChatTokenUrl;
            RequestTokenParam tokenParam = chatModel.param;
            if (tokeUrl == null || tokenParam == null) {
                return;
            }
            // The request's channel is refreshed from the current channelInfo before each renewal.
            tokenParam.channel = channelInfo.getChannel();
            if (StringUtils.isBlank(tokenParam.channel)) {
                return;
            }
            requestModel
                    .getToken(tokeUrl, tokenParam, new RequestModel.ModelCallback<ChatResult.Data>() {
                                  @Override
                                  public void onSuccess(ChatResult.Data result) {
                                      // The new token is handed to the running engine without
                                      // leaving the channel.
                                      rtcEngine.renewToken(result.token);
                                  }

                                  @Override
                                  public void onBizFailed(int code, String msg) {
                                      if (chatCallback != null) {
                                          chatCallback.onError(code, "token过期");
                                      }
                                      log("onBizFailed  code = " + code + "  msg = " + msg, null);
                                  }

                                  @Override
                                  public void onHttpFailed(HttpErrorProxy err) {
                                      if (chatCallback != null) {
                                          // An HTTP failure reports -4, while a business failure
                                          // passes the server's code through.
                                          chatCallback.onError(-4,
                                                               "token过期");
                                      }
                                      log("onBizFailed  code = " + err.msgcode + "  msg = " +
                                          err.getMessage(), null);
                                  }
                              }
                    );
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // The view is built on the main looper; createRemoteVideoView checks the map again
            // there, so two posts for one uid still yield one view.
            if (Constants.REMOTE_VIDEO_STATE_STARTING == state &&
                videoCanvasMap.get(uid) == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        createRemoteVideoView(uid);
                    }
                });
            }
        }

        @Override
        public void onRtcStats(final RtcStats stats) {
            if (userCount != stats.users) {
                userCount = stats.users;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatCallback != null) {
                            chatCallback.onUserCountChange(stats.users);
                        }
                    }
                });
                log("onUserCountChange  userCount = " + stats.users, null);
            }
        }

        @Override
        public void onLocalVideoStateChanged(int localVideoState, int error) {
            //4：摄像头采集失败
            if (error == 4) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatCallback != null) {
                            chatCallback.onError(1003,
                                                 "启动摄像头失败");
                        }
                    }
                });
            }
            log("onFirstRemoteVideoDecoded", null);
        }

        @Override
        public void onNetworkQuality(int uid, final int txQuality, final int rxQuality) {
            // Runs on every report, before the mapping below, so encoder downgrading happens even
            // when netState stays the same.
            downGradeVideo(uid, txQuality, rxQuality);
            int quality = 0;
            // Both values 6 give 2, both above 3 give 1, anything else gives 0; for example tx 5
            // and rx 4 give 1, while tx 6 with rx 2 gives 0.
            if (txQuality == 6 && rxQuality == 6) {
                quality = 2;
            } else if (txQuality > 3 && rxQuality > 3) {
                quality = 1;
            } else {
                quality = 0;
            }

            // Only a change of the mapped state is posted.
            if (netState == quality) {
                return;
            }
            netState = quality;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatCallback != null) {
                        chatCallback.onNetworkQuality(uid, netState);
                    }
                    log("uid = " + uid + "onNetworkQuality  " + netState, null);
                }
            });
        }
    }

    /**
     * 视频降级：有降级配置且允许降级时，根据本地发送的网络质量调整视频编码等级
     * 1.发送质量较差（4、5、6）：继续降级；降到最低等级后，如允许则切换为音频流
     * 2.发送质量极好（1）：已切为音频流的先恢复视频流，否则升级一档，最高不超过初始配置的等级
     *
     * @param uid 用户id，0为本地
     * @param txQuality :sender
     * @param rxQuality :receiver
     */
    private void downGradeVideo(final int uid, final int txQuality, final int rxQuality) {

        // Nothing changes without a downgrade config, for a remote uid, or when downgrading is
        // switched off.
        if (downgradeConfig == null) {
            return;
        }
        if (uid != 0 || !downgradeConfig.isCanDowngradeVideo()) {
            return;
        }

        //配置信息
        LPVideoDowngradeModel[] models = downgradeConfig.getDowngradeVideoModels();
        if (models == null || models.length == 0) {
            return;
        }

        // Used below to detect whether this report changed the level; an unchanged level returns
        // before the encoder is touched.
        int preGrade = currentVideoGrade;
        //发送质量差，需要降级
        if (txQuality == 4 || txQuality == 5 || txQuality == 6) {
            currentVideoGrade = currentVideoGrade + 1;
            // Past the last index the level is held at the list size. If audio fallback is allowed
            // and not yet done, local video is muted once. The method then returns without
            // touching the encoder.
            if (currentVideoGrade >= downgradeModels.size()) {
                currentVideoGrade = downgradeModels.size();
                if (downgradeConfig.isCanDowngradeToAudio() &&
                    !downgradeConfig.isHasDowngradeToAudio()) {
                    rtcEngine.muteLocalVideoStream(true);
                    downgradeConfig.setHasDowngradeToAudio(true);
                }
                return;
            }

        } else if (txQuality == 1) {
            // A muted video is restored first and the level is left alone, so the check below
            // returns; only a later good report moves up a level.
            if (downgradeConfig.isHasDowngradeToAudio()) {
                rtcEngine.muteLocalVideoStream(false);
                downgradeConfig.setHasDowngradeToAudio(false);
            } else {
                currentVideoGrade = currentVideoGrade - 1;
                // The level cannot rise above videoGradeOffset; for example, with offset 1 and
                // level 1 a good report computes 0, is reset to 1 and returns.
                if (currentVideoGrade < videoGradeOffset) {
                    currentVideoGrade = videoGradeOffset;
                    return;
                }
            }
        }
        // Send qualities other than 1, 4, 5 and 6, and a restored video, leave the level unchanged
        // and end here.
        if(preGrade==currentVideoGrade){
            return;
        }
        // The level list is built once, on the first level change: configured models are copied
        // without duplicates (by equals), then the starting model of the encoder configuration is
        // located.
        if (downgradeModels == null) { //补差 当前等级
            downgradeModels = new ArrayList<>();
            for (int i = 0; i < models.length; i++) {
                LPVideoDowngradeModel model = models[i];
                if (!downgradeModels.contains(model)) {
                    downgradeModels.add(model);
                }
            }

            LPVideoDowngradeModel original = config.getConfiguration().getDownGradeModel();
            int index = downgradeModels.indexOf(original);
            videoGradeOffset = index;
            // An absent start model is inserted at index 0 with offset 0, and a present one sets
            // both offset and level to its index. For example, A, B, C with start B give offset 1
            // and level 1, while start D gives D, A, B, C and the level keeps its stepped value.
            if (index == -1) {
                downgradeModels.add(0, original);
                videoGradeOffset = 0;
            } else {
                currentVideoGrade = index;
            }
        }
        // The chosen level's frame rate and dimensions are written into the encoder configuration,
        // which is then pushed to the engine.
        LPVideoDowngradeModel model = downgradeModels.get(currentVideoGrade);
        config.getConfiguration().frameRate = model.getFrameRate();
        config.getConfiguration().dimensions = model.getVideoDimensions();

        setVideoEncoderConfiguration(config.getConfiguration());
    }

    /**
     * Scheduled by onUserOffline for a dropped remote user. It reports onRemoteUserOffline only if
     * its entry is still in checkMap, which onUserJoined removes on return and clearAllScheme
     * clears.
     */
    private class RemoteUserOfflineCheckRunnable implements Runnable {
        private int uid;

        public RemoteUserOfflineCheckRunnable(int uid) {
            this.uid = uid;
        }

        @Override
        public void run() {
            if (checkMap.get(uid) != null) {
                if (chatCallback != null) {
                    chatCallback.onRemoteUserOffline(uid);
                }
            }
            // The entry is removed after running, so a later drop of the same uid can schedule a
            // fresh check.
            checkMap.remove(uid);
        }
    }
}
