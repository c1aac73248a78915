/*
 * Turns callbacks from the CDN player into events for three listener lists: player events, network
 * events and phone-call events. Connection, loading, playing, begin-play and error callbacks
 * become integer play states, while resolution, volume, snapshot and statistics callbacks go to
 * the matching player-event methods. A countdown latch sized by the audio flag decides when state
 * 16 is first sent, and an atomic counter tracks loading against playing callbacks for the log.
 * Warnings are only logged, and network type and phone state codes are remapped before dispatch.
 */
package com.calrero.live.widget.mediaplayer.listener.callback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.calrero.live.utils.LiveTLogUtils;
import com.calrero.live.widget.mediaplayer.listener.event.OnNetEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPhoneCallEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPlayerEventListener;
import com.calrero.td.base.utils.LPLog;
import com.tencent.live2.V2TXLiveDef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import calrero.live.LPTXCDNPlayerManager;
import calrero.live.player.cdn.LPTXCDNPlayerCallback;

public class CDNPlayerCallback implements LPTXCDNPlayerCallback {
    /**
     * Raised by each onLoading, lowered by each onPlaying and zeroed when the latch reaches 0. Its
     * value is only written to the debug log, so it goes negative, e.g. to -1, when a playing
     * callback comes with no loading before it.
     */
    private AtomicInteger loadingIndicator = new AtomicInteger(0);
    /**
     * Needs one onBeginPlayAfterLoadURL call per expected stream before state 16 is sent. It is
     * set once in the constructor and never replaced, so it reaches 0 at most once per instance.
     */
    private CountDownLatch playCountDownLatch;
    private List<OnPlayerEventListener> playStateChangeListeners;
    private List<OnNetEventListener> netEventListeners;
    private List<OnPhoneCallEventListener> phoneCallEventListenerList;

    public CDNPlayerCallback(boolean loadAndPlayWithAudio,
                             List<OnPlayerEventListener> playStateChangeListeners,
                             List<OnNetEventListener> netEventListeners,
                             List<OnPhoneCallEventListener> phoneCallEventListenerList) {
        // With the audio flag the latch waits for two begin-play callbacks, otherwise for one,
        // e.g. true gives a count of 2.
        if (loadAndPlayWithAudio) {
            playCountDownLatch = new CountDownLatch(2);
        } else {
            playCountDownLatch = new CountDownLatch(1);
        }
        // The lists are stored by reference, not copied, so listeners the caller adds or removes
        // later are seen by the next dispatch.
        this.playStateChangeListeners = playStateChangeListeners;
        this.netEventListeners = netEventListeners;
        this.phoneCallEventListenerList = phoneCallEventListenerList;
    }

    @Override
    public void onStartConnectServer(LPTXCDNPlayerManager cdnPlayerManager, String url, int code) {
        Log.d("CDNPlayerCallback", "onStartConnectServer() called with: cdnPlayerManager = [" + cdnPlayerManager + "], url = [" + url + "], code = [" + code + "]");
        // Starting the connection sends state 2, the same value onLoading sends.
        dispatchOnPlayStateChanged(2);
    }

    @Override
    public void onConnectedServer(LPTXCDNPlayerManager cdnPlayerManager, Bundle extraInfo) {
        Log.d("CDNPlayerCallback", "onConnectedServer() called with: cdnPlayerManager = [" + cdnPlayerManager + "], extraInfo = [" + extraInfo + "]");
        // Listeners get state 2 again and then 8, always in that order for this callback.
        dispatchOnPlayStateChanged(2);
        dispatchOnPlayStateChanged(8);
    }

    @Override
    public void onBeginPlayAfterLoadURL(LPTXCDNPlayerManager cdnPlayerManager, boolean isVideoMode, Bundle extraInfo) {
        Log.d("CDNPlayerCallback", "onBeginPlayAfterLoadURL() called with: cdnPlayerManager = [" + cdnPlayerManager + "], isVideoMode = [" + isVideoMode + "], extraInfo = [" + extraInfo + "]");
        // Example with audio: the first call leaves the count at 1 and sends nothing, and the
        // second reaches 0, zeroes the loading counter and sends 16. Once at 0 countDown does
        // nothing, so every later call sends 16 again.
        playCountDownLatch.countDown();
        if (playCountDownLatch.getCount() == 0) {
            loadingIndicator.set(0);
            dispatchOnPlayStateChanged(16);
        }
    }

    @Override
    public void onLoading(LPTXCDNPlayerManager cdnPlayerManager, boolean isVideoMode, Bundle extraInfo) {
        Log.d("CDNPlayerCallback", "onLoading() called with: cdnPlayerManager = [" + cdnPlayerManager + "], isVideoMode = [" + isVideoMode + "], extraInfo = [" + extraInfo + "]");
        int loading = loadingIndicator.incrementAndGet();
        Log.d("CDNPlayerCallback", "onLoading() called : " + loading);

        // The custom log carries the call time and a stack trace of the current thread, captured
        // through a new Throwable that is never thrown.
        Map<String, Object> extra = new HashMap<>();
        extra.put("CDNPlayerCallbackonLoading time", String.valueOf(System.currentTimeMillis()));
        extra.put("CDNPlayerCallbackonLoading stackStrace", Log.getStackTraceString(new Throwable()));
        LiveTLogUtils.sendCustomLog(extra);
        // Holds the instance lock, as onPlaying does, so a state 2 sent from here cannot fall
        // between onPlaying's 4 and 32 when the callbacks run on different threads.
        synchronized (this) {
            dispatchOnPlayStateChanged(2);
        }
    }

    @Override
    public void onPlaying(LPTXCDNPlayerManager cdnPlayerManager, boolean isVideoMode, Bundle extraInfo) {
        Log.d("CDNPlayerCallback", "onPlaying() called with: cdnPlayerManager = [" + cdnPlayerManager + "], isVideoMode = [" + isVideoMode + "], extraInfo = [" + extraInfo + "]");
        // Decremented without a floor, mirroring the increment in onLoading.
        int loading = loadingIndicator.decrementAndGet();
        Log.d("CDNPlayerCallback", "onPlaying() called : " + loading);

        Map<String, Object> extra = new HashMap<>();
        extra.put("CDNPlayerCallbackonPlaying time", String.valueOf(System.currentTimeMillis()));
        extra.put("CDNPlayerCallbackonPlaying stackStrace", Log.getStackTraceString(new Throwable()));
        LiveTLogUtils.sendCustomLog(extra);
        // The lock keeps 4 and 32 together as a pair, with 4 always first.
        synchronized (this) {
            dispatchOnPlayStateChanged(4);
            dispatchOnPlayStateChanged(32);
        }
    }

    @Override
    public void onVideoResolutionChanged(LPTXCDNPlayerManager cdnPlayerManager, int width, int height) {
        Log.d("CDNPlayerCallback", "onVideoResolutionChanged() called with: cdnPlayerManager = [" + cdnPlayerManager + "], width = [" + width + "], height = [" + height + "]");
        // Width and height go to the player-event listeners unchanged.
        dispatchOnVideoResolutionChanged(width, height);
    }

    @Override
    public void onError(LPTXCDNPlayerManager cdnPlayerManager, int code, String eventMsg, Bundle extraInfo) {
        String ErrorType;
        // Codes -1 to -8 get a name for the log only; any other code logs as ERROR_EVENT_UNKNOWN,
        // and a null extraInfo prints as empty brackets.
        switch (code) {
            case -1:
                ErrorType = "V2TXLIVE_ERROR_FAILED";
                break;
            case -2:
                ErrorType = "V2TXLIVE_ERROR_INVALID_PARAMETER";
                break;
            case -3:
                ErrorType = "V2TXLIVE_ERROR_REFUSED";
                break;
            case -4:
                ErrorType = "V2TXLIVE_ERROR_NOT_SUPPORTED";
                break;
            case -5:
                ErrorType = "V2TXLIVE_ERROR_INVALID_LICENSE";
                break;
            case -6:
                ErrorType = "V2TXLIVE_ERROR_REQUEST_TIMEOUT";
                break;
            case -7:
                ErrorType = "V2TXLIVE_ERROR_SERVER_PROCESS_FAILED";
                break;
            case -8:
                ErrorType = "V2TXLIVE_ERROR_DISCONNECTED";
                break;
            default:
                ErrorType = "ERROR_EVENT_UNKNOWN";
                break;
        }
        LPLog.d("CDNPlayerCallback", "onError: " + ErrorType + " - " + eventMsg + " [" + (extraInfo == null ? "" : extraInfo.toString()) + "]");

        // A disconnect is reported as its own state; every other error as a generic failure
        switch (code) {
            case -8:
                dispatchOnPlayStateChanged(-2);
                break;
            default:
                dispatchOnPlayStateChanged(-1);
                break;
        }
    }

    @Override
    public void onWarning(LPTXCDNPlayerManager cdnPlayerManager, int code, String warningMsg, Bundle extraInfo) {
        String warningType;
        // Warnings are logged by name and never dispatched to any listener; unlisted codes log as
        // WARNING_EVENT_UNKNOWN.
        switch (code) {
            case -1319:
                warningType = "V2TXLIVE_WARNING_MICROPHONE_OCCUPIED";
                break;
            case 2105:
                warningType = "V2TXLIVE_WARNING_VIDEO_BLOCK";
                break;
            case 1101:
                warningType = "V2TXLIVE_WARNING_NETWORK_BUSY";
                break;
            case -1317:
                warningType = "V2TXLIVE_WARNING_MICROPHONE_NO_PERMISSION";
                break;
            case -1314:
                warningType = "V2TXLIVE_WARNING_CAMERA_NO_PERMISSION";
                break;
            case -7001:
                warningType = "V2TXLIVE_WARNING_SCREEN_CAPTURE_INTERRUPTED";
                break;
            case -1316:
                warningType = "V2TXLIVE_WARNING_CAMERA_OCCUPIED";
                break;
            case -1309:
                warningType = "V2TXLIVE_WARNING_SCREEN_CAPTURE_NOT_SUPPORTED";
                break;
            case -1308:
                warningType = "V2TXLIVE_WARNING_SCREEN_CAPTURE_START_FAILED";
                break;
            case -1301:
                warningType = "V2TXLIVE_WARNING_CAMERA_START_FAILED";
                break;
            case -1302:
                warningType = "V2TXLIVE_WARNING_MICROPHONE_START_FAILED";
                break;
            default:
                warningType = "WARNING_EVENT_UNKNOWN";
                break;
        }
        LPLog.d("CDNPlayerCallback", "onWarning: " + warningType + " - " + warningMsg + "[" + (extraInfo == null ? "" : extraInfo.toString()) + "]");
    }

    @Override
    public void onAudioVolumeEvaluationNotifyTXCDN(LPTXCDNPlayerManager cdnPlayerManager, int volume) {
        Log.d("CDNPlayerCallback", "onAudioVolumeEvaluationNotifyTXCDN() called with: cdnPlayerManager = [" + cdnPlayerManager + "], volume = [" + volume + "]");
        // The volume value is passed to the player-event listeners unchanged.
        dispatchOnPlayOutVolumeUpdate(volume);
    }

    @Override
    public void onSnapshotTXCDN(LPTXCDNPlayerManager cdnPlayerManager, Bitmap image) {
        Log.d("CDNPlayerCallback", "onSnapshotTXCDN() called with: cdnPlayerManager = [" + cdnPlayerManager + "], image = [" + image + "]");
        // The bitmap is handed to every player-event listener as the same object.
        dispatchOnSnapShot(image);
    }

    @Override
    public void onStatisticsUpdateTXCDN(LPTXCDNPlayerManager cdnPlayerManager, V2TXLiveDef.V2TXLivePlayerStatistics v2TXLivePlayerStatistics) {
        Log.d("CDNPlayerCallback", "onStatisticsUpdateTXCDN() called with: cdnPlayerManager = [" + cdnPlayerManager + "], statistics = [" + v2TXLivePlayerStatistics + "]");
        // Null statistics report 0; otherwise the video bitrate is divided by 8, e.g. 800 gives
        // 100.0.
        dispatchTransferSpeed(v2TXLivePlayerStatistics != null ? (v2TXLivePlayerStatistics.videoBitrate / 8.0f) : 0);
    }

    @Override
    public void onNetWorkAvailableChange(boolean isNetWorkAvailable) {
        Log.d("CDNPlayerCallback", "onNetWorkAvailableChange() called with: hasNetWork = [" + isNetWorkAvailable + "]");
        dispatchOnNetWorkAvailableChange(isNetWorkAvailable);
    }

    @Override
    public void onNetWorkTypeChange(int netType) {
        Log.d("CDNPlayerCallback", "onNetWorkTypeChange() called with: netWorkType = [" + netType + "]");
        // Maps the SDK network type to the player's network type flags
        int netTypeValue = 0;
        // Inputs 1 to 5 map to 1, 2, 4, 8 and 16, one bit each, e.g. type 3 gives 4; any other
        // input stays 0 and is still dispatched.
        switch (netType) {
            case 1:
                netTypeValue = 1;
                break;
            case 2:
                netTypeValue = 2;
                break;
            case 3:
                netTypeValue = 4;
                break;
            case 4:
                netTypeValue = 8;
                break;
            case 5:
                netTypeValue = 16;
                break;
            default:
                break;
        }
        dispatchOnNetTypeChanged(netTypeValue);
    }

    @Override
    public void onPhoneStateChange(int state) {
        Log.d("CDNPlayerCallback", "onPhoneStateChange() called with: state = [" + state + "]");
        // Only states 1 and 2 are passed on; anything else is reported as 0
        int phoneCallState = 0;
        switch (state) {
            case 1:
                phoneCallState = 1;
                break;
            case 2:
                phoneCallState = 2;
                break;
            default:
                break;
        }
        // The mapped state is dispatched even when it is 0.
        dispatchOnPhoneCallEvent(phoneCallState);
    }

    /**
     * Calls each listener in list order on the calling thread. A null list sends nothing, and an
     * exception thrown by a listener stops delivery to the ones after it.
     */
    private void dispatchOnPlayStateChanged(int playState) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener listener : playStateChangeListeners) {
                listener.onPlayerEventChanged(playState);
            }
        }
    }

    private void dispatchOnVideoResolutionChanged(int width, int height) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener listener : playStateChangeListeners) {
                listener.onVideoResolutionChanged(width, height);
            }
        }
    }

    private void dispatchOnPlayOutVolumeUpdate(int volume) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener listener : playStateChangeListeners) {
                listener.onPlayOutVolumeUpdate(volume);
            }
        }
    }

    private void dispatchOnSnapShot(Bitmap image) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener listener : playStateChangeListeners) {
                listener.onPlayerSnapShot(image);
            }
        }
    }

    private void dispatchTransferSpeed(float videoBitrate) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener listener : playStateChangeListeners) {
                listener.onPlayTransferSpeed(videoBitrate);
            }
        }
    }

    /**
     * Network and phone events use their own lists, so a null player-event list does not stop them
     * being delivered.
     */
    private void dispatchOnNetTypeChanged(int netType) {
        if (netEventListeners != null) {
            for (OnNetEventListener listener : netEventListeners) {
                listener.onNetWorkTypeChange(netType);
            }
        }
    }

    private void dispatchOnNetWorkAvailableChange(boolean isNetWorkAvailable) {
        if (netEventListeners != null) {
            for (OnNetEventListener listener : netEventListeners) {
                listener.onNetWorkAvailableChange(isNetWorkAvailable);
            }
        }
    }

    private void dispatchOnPhoneCallEvent(int callState) {
        if (phoneCallEventListenerList != null) {
            for (OnPhoneCallEventListener listener : phoneCallEventListenerList) {
                listener.onPhoneCallEvent(callState);
            }
        }
    }
}
