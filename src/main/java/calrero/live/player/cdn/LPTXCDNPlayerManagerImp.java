/*
 * Wraps a V2TXLivePlayer and its own TXCloudVideoView, turning player observer events and device
 * network and call-state changes into LPTXCDNPlayerCallback calls. The constructor creates and
 * configures the player, attaches the view and observer, and registers network and phone
 * listeners; destroyManager stops playback, releases the view and unregisters those listeners, so
 * nothing should be called after it. Each statistics update is also reduced to an
 * LPTXCDNPlayerNetStatusModel and handed to the LPLiveLogManager singleton, which decides whether
 * to upload it. Every forward checks for a null callback.
 */
package calrero.live.player.cdn;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import calrero.extralib.NetWork;
import calrero.extralib.PhoneState;
import calrero.live.LPTXCDNPlayerManager;
import calrero.live.log.LPLiveLogManager;
import calrero.live.log.LPTXCDNPlayerNetStatusModel;

public class LPTXCDNPlayerManagerImp extends LPTXCDNPlayerManager {

    /**
     * Underlying live player, created once in the constructor and not replaced afterwards.
     */
    private V2TXLivePlayer player;
    /**
     * View owned by this manager; it is both the render target and the only view setupContainView
     * can attach.
     */
    private TXCloudVideoView videoView;
    /**
     * Optional extra snapshot listener, notified before the main callback.
     */
    private SnapshotCallback snapshotCallback;
    private LPTXCDNPlayerCallback callback;
    /**
     * Pushed to the player as the enableHardwareAcceleration property in applyConfig.
     */
    private boolean enableHardwareDecode = true;
    /**
     * Last URL passed to startPlay, echoed in every statistics report.
     */
    private String playUrl;
    /**
     * Copied into each statistics report; LPLiveLogManager keys its upload throttling on this
     * value.
     */
    private long taskId;
    private NetWork netWork;
    private PhoneState phoneState;
    /**
     * Lets the anonymous observer pass the outer manager, since this inside it would refer to the
     * observer itself.
     */
    private LPTXCDNPlayerManager manager = this;
    /**
     * Held in a final field so destroyManager can remove the same instance it registered.
     */
    private final NetWork.OnNetWorkCallback netWorkCallback = new NetWork.OnNetWorkCallback() {
        @Override
        public void onAvailableChange(boolean isAvailable) {
            if (callback != null) {
                callback.onNetWorkAvailableChange(isAvailable);
            }
        }

        @Override
        public void onNetWorkTypeChange(int networkType) {
            if (callback != null) {
                callback.onNetWorkTypeChange(networkType);
            }
        }
    };
    /**
     * Kept in a final field for the same reason: the identical instance must be passed to
     * stopListenPhoneState.
     */
    private final PhoneState.PhoneStateCallback phoneStateCallback = new PhoneState.PhoneStateCallback() {
        @Override
        public void onCallStateChanged(int state) {
            if (callback != null) {
                callback.onPhoneStateChange(state);
            }
        }
    };

    /**
     * Order matters: the callback is stored before the observer is attached so early events reach
     * it, and the observer field is already non-null here because field initialisers run before
     * the constructor body wherever they appear in the class.
     */
    public LPTXCDNPlayerManagerImp(Context context, LPTXCDNPlayerCallback callback) {
        player = new V2TXLivePlayerImpl(context);
        setPlayerCallback(callback);
        applyConfig();
        videoView = new TXCloudVideoView(context);
        player.setRenderView(videoView);
        player.setObserver(observer);
        netWork = NetWork.getNetWork(context);
        netWork.addNetCallback(netWorkCallback);
        phoneState = PhoneState.getPhoneState(context);
        phoneState.listenPhoneState(phoneStateCallback);
    }

    private void applyConfig() {
        // Defaults are fit inside the view, no rotation, and hardware decoding per
        // enableHardwareDecode; setRenderFillMode can change the fill mode later.
        player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        player.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0);
        player.setProperty("enableHardwareAcceleration", enableHardwareDecode);
    }

    public void setPlayerCallback(LPTXCDNPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean setupContainView(ViewGroup group) {
        // Returns false when the view already has any parent, including this same group;
        // removeFromContainer must run before moving it.
        if (videoView.getParent() != null) {
            return false;
        }
        group.addView(videoView);
        return true;
    }

    /**
     * Detaches the view from whatever parent holds it, and does nothing when it is not attached.
     */
    public void removeFromContainer() {
        if (videoView.getParent() != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            parent.removeView(videoView);
        }
    }

    @Override
    public int startPlay(String playUrl) {
        this.playUrl = playUrl;
        // The return code goes both to the callback as the connection state and back to the
        // caller, whether or not the start succeeded.
        int i = player.startPlay(playUrl);
        if (callback != null) {
            callback.onStartConnectServer(manager, playUrl, i);
        }
        return i;
    }

    @Override
    public int stopPlay() {
        return player.stopPlay();
    }

    @Override
    public int pauseVideo() {
        return player.pauseVideo();
    }

    @Override
    public int resumeVideo() {
        return player.resumeVideo();
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        return player.setRenderFillMode(mode);
    }

    @Override
    public int pauseAudio() {
        return player.pauseAudio();
    }

    @Override
    public int resumeAudio() {
        return player.resumeAudio();
    }

    @Override
    public void destroyManager() {
        // isPlaying returns an int, so playback is stopped only when it reports a positive value;
        // then the view is detached and destroyed and both device listeners are removed.
        if (player.isPlaying() > 0) {
            player.stopPlay();
        }
        removeFromContainer();
        videoView.onDestroy();
        netWork.removeNetCallback(netWorkCallback);
        phoneState.stopListenPhoneState(phoneStateCallback);
    }

    /**
     * Each override runs the base method, then forwards to the callback when one is set, renaming
     * as it goes: onConnected becomes onConnectedServer, and firstPlay chooses between
     * onBeginPlayAfterLoadURL and onPlaying.
     */
    private final V2TXLivePlayerObserver observer = new V2TXLivePlayerObserver() {

        @Override
        public void onError(V2TXLivePlayer player, int code, String msg, Bundle event) {
            super.onError(player, code, msg, event);
            if (callback != null) {
                callback.onError(manager, code, msg, event);
            }
        }

        @Override
        public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle event) {
            super.onWarning(player, code, msg, event);
            if (callback != null) {
                callback.onWarning(manager, code, msg, event);
            }
        }

        @Override
        public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
            super.onVideoResolutionChanged(player, width, height);
            if (callback != null) {
                callback.onVideoResolutionChanged(manager, width, height);
            }
        }

        @Override
        public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
            super.onConnected(player, extraInfo);
            if (callback != null) {
                callback.onConnectedServer(manager, extraInfo);
            }
        }

        @Override
        public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
            super.onVideoPlaying(player, firstPlay, extraInfo);
            if (callback != null) {
                if (firstPlay) {
                    callback.onBeginPlayAfterLoadURL(manager, true, extraInfo);
                } else {
                    callback.onPlaying(manager, true, extraInfo);
                }
            }
        }

        @Override
        public void onAudioPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
            super.onAudioPlaying(player, firstPlay, extraInfo);
            if (callback != null) {
                if (firstPlay) {
                    callback.onBeginPlayAfterLoadURL(manager, false, extraInfo);
                } else {
                    callback.onPlaying(manager, false, extraInfo);
                }
            }
        }

        @Override
        public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
            super.onVideoLoading(player, extraInfo);
            if (callback != null) {
                callback.onLoading(manager, true, extraInfo);
            }
        }

        @Override
        public void onAudioLoading(V2TXLivePlayer player, Bundle extraInfo) {
            super.onAudioLoading(player, extraInfo);
            if (callback != null) {
                callback.onLoading(manager, false, extraInfo);
            }
        }

        @Override
        public void onPlayoutVolumeUpdate(V2TXLivePlayer player, final int volume) {
            super.onPlayoutVolumeUpdate(player, volume);
            if (callback != null) {
                callback.onAudioVolumeEvaluationNotifyTXCDN(manager, volume);
            }
        }

        @Override
        public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
            super.onStatisticsUpdate(player, statistics);
            if (callback != null) {
                callback.onStatisticsUpdateTXCDN(manager, statistics);
            }
            // Built even when no callback is set, so statistics still reach the log manager.
            LPTXCDNPlayerNetStatusModel netStatusModel = new LPTXCDNPlayerNetStatusModel();
            // Each statistics callback counts as 2 units toward the log manager's interval; with
            // its default of 60, one report in every 30 is uploaded.
            netStatusModel.timeInterval = 2;
            netStatusModel.taskId = taskId;
            netStatusModel.playUrl = playUrl;
            // Numbers become display strings with units: appCpu 12 gives "12%", fps 25 gives
            // "25fps", videoBitrate 1500 gives "1500Kbps"; width and height get no unit.
            netStatusModel.cpuUsage = statistics.appCpu + "%";
            netStatusModel.cpuUsageDevice = statistics.systemCpu + "%";
            netStatusModel.videoWidth = "" + statistics.width;
            netStatusModel.videoHeight = "" + statistics.height;
            netStatusModel.videoFps = statistics.fps + "fps";
            netStatusModel.videoBitrate = statistics.videoBitrate + "Kbps";
            netStatusModel.audioBitrate = statistics.audioBitrate + "Kbps";
            LPLiveLogManager.getInstance().onNetStatusLog(netStatusModel);
        }

        @Override
        public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
            super.onSnapshotComplete(player, image);
            // A snapshot goes to both listeners when both are set, the dedicated one first.
            if (snapshotCallback != null) {
                snapshotCallback.snapshotSuccess(manager, image);
            }
            if (callback != null) {
                callback.onSnapshotTXCDN(manager, image);
            }
        }

        // Frames and SEI data are not forwarded; only the base implementation runs.
        @Override
        public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame frame) {
            super.onRenderVideoFrame(player, frame);
        }

        @Override
        public void onReceiveSeiMessage(V2TXLivePlayer player, int payloadType, byte[] data) {
            super.onReceiveSeiMessage(player, payloadType, data);
        }
    };

    /**
     * Interface for the optional snapshot listener held in snapshotCallback.
     */
    public interface SnapshotCallback {
        void snapshotSuccess(LPTXCDNPlayerManager manager, Bitmap bitmap);
    }
}
