/*
 * Adapts the video-on-demand player's callbacks into integer event codes and sends them to three
 * listener lists supplied by the caller. Playback callbacks become codes for onPlayerEventChanged.
 * Progress, transfer speed and snapshots go to the same player listeners. Network changes go to
 * the net listeners, and phone-state changes go to the phone-call listeners. The firstPlay flag is
 * the only state kept: onPrepare and onEnd set it, and the next onBegin clears it, which decides
 * whether begin is sent as 16 or 32. Warnings are only named and logged, while errors are named,
 * logged and also dispatched as -1.
 */
package com.calrero.live.widget.mediaplayer.listener.callback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.calrero.live.widget.mediaplayer.listener.event.OnNetEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPhoneCallEventListener;
import com.calrero.live.widget.mediaplayer.listener.event.OnPlayerEventListener;
import com.calrero.td.base.utils.LPLog;

import java.util.List;

import calrero.live.player.vod.LPTXVodPlayerCallback;

public class VODPlayerCallback extends LPTXVodPlayerCallback {

    /**
     * True until the first onBegin after a prepare or an end. It starts true, so a begin that
     * arrives without onPrepare still counts as a first start.
     */
    private boolean firstPlay = true;

    /**
     * Receives state codes, progress, transfer speed and snapshots. The list reference passed in
     * is kept, so later additions to the caller's list are dispatched too; null disables these
     * dispatches.
     */
    private List<OnPlayerEventListener> playStateChangeListeners;

    /**
     * Receives network availability and the mapped network type; null disables both dispatches.
     */
    private List<OnNetEventListener> netEventListeners;

    /**
     * Receives mapped phone states; null disables that dispatch.
     */
    private List<OnPhoneCallEventListener> phoneCallEventListenerList;

    /**
     * Any of the three lists may be null; the matching dispatch then does nothing.
     */
    public VODPlayerCallback(List<OnPlayerEventListener> playStateChangeListeners,
                             List<OnNetEventListener> netEventListeners,
                             List<OnPhoneCallEventListener> phoneCallEventListenerList) {
        this.playStateChangeListeners = playStateChangeListeners;
        this.netEventListeners = netEventListeners;
        this.phoneCallEventListenerList = phoneCallEventListenerList;
    }

    @Override
    public void onPrepare() {
        LPLog.d("VODPlayerCallback", "onPrepare() called");
        // Reset so the onBegin after a fresh prepare reports 16 rather than 32.
        firstPlay = true;
        // Code 8: the aggregator turns it into play state 4 unless the player is paused or
        // stopped.
        dispatchOnPlayStateChanged(8);
    }

    @Override
    public void onFirstVideoFrameRender(Bundle bundle) {
        // Only logged; no listener is told about the first frame.
        LPLog.d("VODPlayerCallback", "onFirstVideoFrameRender() called with: bundle = [" + bundle + "]");
    }

    @Override
    public void onLoading(Bundle bundle) {
        Log.d("VODPlayerCallback", "onLoading() called with: bundle = [" + bundle + "]");
        // Code 2 marks buffering start; the aggregator records the current position at that moment
        // so it can detect the end of buffering later.
        dispatchOnPlayStateChanged(2);
    }

    @Override
    public void onLoadingEnd(Bundle bundle) {
        Log.d("VODPlayerCallback", "onLoadingEnd() called with: bundle = [" + bundle + "]");
        // Code 4 marks buffering end; the aggregator keeps it as the last event and checks it in
        // onPlayPositionChanged.
        dispatchOnPlayStateChanged(4);
    }

    @Override
    public void onBegin() {
        Log.d("VODPlayerCallback", "onBegin() called");
        // 首次开始播放与后续恢复播放分别派发不同事件
        if (firstPlay) {
            firstPlay = false;
            // Each later onBegin dispatches 32 until onPrepare or onEnd sets the flag again.
            dispatchOnPlayStateChanged(16);
        } else {
            dispatchOnPlayStateChanged(32);
        }
    }

    @Override
    public void onProgress(Bundle bundle) {
        Log.d("VODPlayerCallback", "onProgress() called with: bundle = [" + bundle + "]");
        // Missing keys read as 0. The dispatch passes duration first and position second, so
        // progress 5000 of 60000 becomes (60000, 5000).
        int curPlayTimeMs = bundle.getInt("EVT_PLAY_PROGRESS_MS", 0);
        int durationMs = bundle.getInt("EVT_PLAY_DURATION_MS", 0);
        dispatchPlayPosition(durationMs, curPlayTimeMs);
    }

    @Override
    public void onEnd() {
        Log.d("VODPlayerCallback", "onEnd() called");
        // Set again so that a replay after the end reports a first start.
        firstPlay = true;
        // Code 64: the aggregator first reports position equal to the total length, then sets play
        // state 64.
        dispatchOnPlayStateChanged(64);
    }

    @Override
    public void onError(int errorCode, Bundle bundle) {
        // Codes not listed keep the unknown label. The name is used only in the log, and every
        // error, listed or not, dispatches -1.
        String log = "ERROR_EVENT_UNKNOWN";
        switch (errorCode) {
            case -2301:
                log = "ERR_NET_DISCONNECT";
                break;
            case -2303:
                log = "ERR_FILE_NOT_FOUND";
                break;
            case -2304:
                log = "ERR_HEVC_DECODE_FAIL";
                break;
            case -2305:
                log = "ERR_HLS_KEY";
                break;
            case -2306:
                log = "ERR_GET_PLAYINFO_FAIL";
                break;
            default:
                break;
        }

        LPLog.d("VODPlayerCallback", "onError: " + log + " -  [" + (bundle == null ? "" : bundle.toString()) + "]");
        // -1 makes the aggregator stop the player (type 1) or pause it (other types), with extra
        // 1.
        dispatchOnPlayStateChanged(-1);
    }

    @Override
    public void onWaring(int warningCode) {
        // Warnings are only named and logged; nothing is dispatched to listeners.
        String log = "WARNING_EVENT_UNKNOWN";
        switch (warningCode) {
            case 2106:
                log = "WARNING_HW_ACCELERATION_FAIL";
                break;
            case 2104:
                log = "WARNING_RECV_DATA_LAG";
                break;
            case 2103:
                log = "WARNING_RECONNECT";
                break;
            case 3001:
                log = "WARNING_DNS_FAIL";
                break;
            case 3002:
                log = "WARNING_SEVER_CONN_FAIL";
                break;
            case 3003:
                log = "WARNING_SHAKE_FAIL";
                break;
            case 3005:
                log = "WARNING_READ_WRITE_FAIL";
                break;
            case 2108:
                log = "WARNING_FIRST_IDR_HW_DECODE_FAIL";
                break;
            case 2105:
                log = "WARNING_VIDEO_PLAY_LAG";
                break;
            case 2101:
                log = "WARNING_VIDEO_DECODE_FAIL";
                break;
            case 2102:
                log = "WARNING_AUDIO_DECODE_FAIL";
                break;
            case 2107:
                log = "WARNING_VIDEO_DISCONTINUITY";
                break;
            default:
                break;
        }

        LPLog.d("VODPlayerCallback", "onWarning: " + log);
    }

    @Override
    public void onEvent(int event, Bundle bundle) {
        // Generic events and messages are logged only.
        LPLog.d("VODPlayerCallback", "onEvent() called with: event = [" + event + "], bundle = [" + bundle + "]");
    }

    @Override
    public void onPlayMsg(String msg) {
        LPLog.d("VODPlayerCallback", "onPlayMsg() called with: msg = [" + msg + "]");
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // Stays 0 when there is no bundle, so listeners still get a speed update of 0.
        float fNetSearchSpeed = 0;
        if (bundle != null) {
            int speedByte = bundle.getInt("NET_SPEED");
            // NET_SPEED divided by 8; for example, 800 becomes 100.0, which is passed on as the
            // transfer speed.
            fNetSearchSpeed = (float) speedByte / (float) 8;
            Log.d("VODPlayerCallback", "onNetStatus() called with: speedByte = [" + speedByte + "]");
            Log.d("VODPlayerCallback", "onNetStatus() called with: speed = [" + fNetSearchSpeed + "]");
        }
        dispatchTransferSpeed(fNetSearchSpeed);
    }

    @Override
    public void onNetWorkAvailableChange(boolean hasNetWork) {
        dispatchOnNetWorkAvailableChange(hasNetWork);
    }

    @Override
    public void onNetWorkTypeChange(int type) {
        // Maps incoming types 1, 2, 3 and 4 to 1, 2, 4 and 8, which are distinct powers of two;
        // any other type is sent as 0.
        int lastType = 0;
        switch (type) {
            case 1:
                lastType = 1;
                break;
            case 2:
                lastType = 2;
                break;
            case 3:
                lastType = 4;
                break;
            case 4:
                lastType = 8;
                break;
            default:
                break;
        }
        dispatchOnNetTypeChanged(lastType);
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        Log.d("VODPlayerCallback", "onSnapshot() called with: bitmap = [" + bitmap + "]");
        // The aggregator sets the snapshot bitmap as the player view cover.
        dispatchOnSnapShot(bitmap);
    }

    @Override
    public void onPhoneStateChange(int state) {
        Log.d("VODPlayerCallback", "onPhoneStateChange() called with: state = [" + state + "]");
        // States 1 and 2 pass through unchanged, and every other state becomes 0. The aggregator
        // resumes on 0 when auto-resume is on and pauses in every other case.
        int lastType = 0;
        switch (state) {
            case 1:
                lastType = 1;
                break;
            case 2:
                lastType = 2;
                break;

            default:
                break;
        }
        dispatchOnPhoneCallEvent(lastType);
    }

    /**
     * Each dispatcher calls its listeners synchronously, in list order, on the callback's thread,
     * and skips the loop entirely when its list is null.
     */
    private void dispatchOnPlayStateChanged(int playerEvent) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener l : playStateChangeListeners) {
                l.onPlayerEventChanged(playerEvent);
            }
        }
    }

    private void dispatchOnSnapShot(Bitmap bitmap) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener l : playStateChangeListeners) {
                l.onPlayerSnapShot(bitmap);
            }
        }
    }

    /**
     * Forwards (duration, position) in the order onProgress supplies them.
     */
    private void dispatchPlayPosition(int duration, int position) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener l : playStateChangeListeners) {
                l.onPlayPositionChanged(duration, position);
            }
        }
    }

    private void dispatchOnNetWorkAvailableChange(boolean available) {
        if (netEventListeners != null) {
            for (OnNetEventListener l : netEventListeners) {
                l.onNetWorkAvailableChange(available);
            }
        }
    }

    private void dispatchOnPhoneCallEvent(int eventType) {
        if (phoneCallEventListenerList != null) {
            for (OnPhoneCallEventListener l : phoneCallEventListenerList) {
                l.onPhoneCallEvent(eventType);
            }
        }
    }

    private void dispatchOnNetTypeChanged(int netType) {
        if (netEventListeners != null) {
            for (OnNetEventListener l : netEventListeners) {
                l.onNetWorkTypeChange(netType);
            }
        }
    }

    private void dispatchTransferSpeed(float speed) {
        if (playStateChangeListeners != null) {
            for (OnPlayerEventListener l : playStateChangeListeners) {
                l.onPlayTransferSpeed(speed);
            }
        }
    }

}
