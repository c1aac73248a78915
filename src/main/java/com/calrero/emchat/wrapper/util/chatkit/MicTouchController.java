/*
 * Drives hold-to-talk voice recording from touch events on a button. A press checks canRecord,
 * stops any playing voice clip, holds a wake lock, starts VoiceRecorder and schedules a countdown.
 * Sliding above the view's top edge marks the gesture as cancelled, and lifting either discards
 * the clip or reports its path and duration through RecordCallback. The countdown, the lift and
 * stopRecording all pass through the synchronized markSent, so the countdown and the lift cannot
 * both deliver the same recording. Every message posted to the main-thread handler, countdown
 * ticks included, reaches onRecording.
 */
package com.calrero.emchat.wrapper.util.chatkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.emchat.wrapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.emchat.wrapper.util.ImAppContextHolder;
import com.calrero.swift.emchat.utils.VoiceRecorder;

import java.util.Timer;

/**
 * 录音触摸控制器
 */
public class MicTouchController implements View.OnTouchListener {

    /** ***************************** debug ***************************** **/

    private static boolean sTest;

    /**
     * Writes to logcat only while sTest is true.
     */
    private static void log(String str) {

        if (!sTest) {
            return;
        }
        Log.i("DEBUG_EMCHAT_WRAPPER", str);
    }

    /** ***************************** obj ***************************** **/

    public interface RecordCallback {

        /**
         * 是否可以录音
         *
         * @return true or false
         */
        boolean canRecord();

        /**
         * 点中 button 回调
         */
        void onStartRecording();

        /**
         * 抬起手指关闭 button 回调
         *
         * @param path     真实录音路径
         * @param duration 录音时长
         */
        void onStopRecording(String path, int duration);

        /**
         * 录音中
         *
         * @param message 实时的音量大小与倒计时
         */
        void onRecording(Message message);

        /**
         * 手指滑到上方
         */
        void onFingerMoveOutside();

        /**
         * 手指滑到下方
         */
        void onFingerMoveInside();
    }

    /**
     * Default callback in which recording is allowed and every event is a no-op, so subclasses
     * override only the events they need.
     */
    public abstract static class CallbackAdapter implements RecordCallback {

        @Override
        public boolean canRecord() {

            return true;
        }

        @Override
        public void onStartRecording() {

        }

        @Override
        public void onStopRecording(String path, int duration) {

        }

        @Override
        public void onRecording(Message message) {

        }

        @Override
        public void onFingerMoveOutside() {

        }

        @Override
        public void onFingerMoveInside() {

        }

    }

    /**
     * Bound to the main looper, so onRecording runs on the UI thread even when the timer thread
     * sends the message.
     */
    private class MicHandler extends Handler {

        public MicHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            mRecordCallback.onRecording(msg);
        }
    }

    /** ***************************** attributes ***************************** **/

    private boolean mGiveUp;
    private Handler mMicHandler;
    private PowerManager.WakeLock wakeLock;
    private VoiceRecorder mVoiceRecorder;
    private String mPath;

    /**
     * 是否发送了消息
     */
    private boolean isSend;

    /**
     * 暴露的录音相关的可自定义行为接口
     */
    private MicTouchController.RecordCallback mRecordCallback;

    private Timer mTimer;

    /**
     * Countdown seconds left after the first 50 s; reset to 10 on each press and decremented once
     * per tick.
     */
    private int time = 10;

    private RecordTimerTask.Listener mTimeListener;

    /** ***************************** functions ***************************** **/

    public MicTouchController(RecordCallback callback) {

        mRecordCallback = callback;
        PowerManager pm = (PowerManager) ImAppContextHolder.getAppContext().getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on while recording. It is released on lift, cancel, a failed start, the
        // 60 s cap, or stopRecording.
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mMicHandler = new MicHandler();
        mVoiceRecorder = new VoiceRecorder(mMicHandler);

        // A cancelled java.util.Timer cannot schedule again, so each cancel in this class is
        // followed by a new Timer.
        mTimer = new Timer();

        mTimeListener = new RecordTimerTask.Listener() {
            @Override
            public void runTime() {

                if (mMicHandler == null) {
                    return;
                }
                Message timeMsg = Message.obtain();
                timeMsg.what = 10000;
                // Sends the current value, then decrements it: the first tick reports 10 and
                // leaves 9, and the tenth reports 1 and leaves 0.
                timeMsg.arg1 = time--;
                mMicHandler.sendMessage(timeMsg);
                // Each tick schedules the next one, so cancelling mTimer on release or stopping
                // the recording ends the whole chain.
                synchronized (MicTouchController.this) {
                    if (!isSend) {
                        mTimer.schedule(new RecordTimerTask(this), 1000L);
                    }
                }
            }

            @Override
            public void timeUp() {

                mTimer.cancel();
                if (mMicHandler == null) {
                    return;
                }
                mTimer = new Timer();

                // isSend makes sure the recording is delivered once, whether the countdown or the
                // finger lift comes first. The lift then returns early, so the lock is released
                // here; this runs on the timer thread, so stopping is posted to the UI thread.
                if (markSent()) {
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    mMicHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecordCallback.onStopRecording(mPath, mVoiceRecorder.stopRecoding());
                        }
                    });
                }
            }

            @Override
            public boolean isTimeUp() {

                // Each task checks this before acting; after ten ticks time reaches 0 and the next
                // task calls timeUp instead of runTime.
                return time < 1;
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //检查是否可以录音
                if (!mRecordCallback.canRecord()) {
                    return false;
                }
                //可以录音，启动录音
                mRecordCallback.onStartRecording();
                //初始化录音变量和数据
                isSend = false;
                mGiveUp = false;
                time = 10;
                //开始录制
                try {
                    v.setPressed(true);
                    wakeLock.acquire();
                    if (LPIMUIVoicePlayCenter.isPlaying) {
                        LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
                    }
                    // The first task fires after 50 s; ticks then report 10 down to 1 from 50 to
                    // 59 s, and timeUp ends the recording at about 60 s.
                    mTimer.schedule(new RecordTimerTask(mTimeListener), 50000L);
                    mPath = mVoiceRecorder.startRecording("voice_");
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    v.setPressed(false);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (mVoiceRecorder != null) {
                        mVoiceRecorder.discardRecording();
                    }
                    mTimer.cancel();
                    mTimer = new Timer();
                    mRecordCallback.onStopRecording(null, 0);
                    return false;
                }
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setPressed(false);
                //停止倒计时，重置倒计时对象；已经自动结束，无需再次停止
                if (!markSent()) {
                    return true;
                }
                //释放休眠锁资源
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                //取消发送
                if (event.getY() < 0) {
                    mVoiceRecorder.discardRecording();
                    mRecordCallback.onStopRecording(null, 0);
                }
                else {// 正常发送
                    try {
                        mRecordCallback.onStopRecording(mPath, mVoiceRecorder.stopRecoding());
                    } catch (Exception e) {
                        mVoiceRecorder.discardRecording();
                        mRecordCallback.onStopRecording(null, 0);
                        e.printStackTrace();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                //无法发送语音消息
                if (!mRecordCallback.canRecord()) {
                    return false;
                }
                //取消录音
                if (event.getY() < 0 && !mGiveUp) {
                    mGiveUp = true;
                    mRecordCallback.onFingerMoveOutside();
                }
                else if (event.getY() > 0 && mGiveUp) {
                    mGiveUp = false;
                    mRecordCallback.onFingerMoveInside();
                }
                return true;
            }
            // Any other action, such as a second finger going down, abandons the recording.
            default: {
                stopRecording();
                return false;
            }
        }
    }

    /**
     * Ends the gesture from outside the touch flow. It marks the press as handled so a later lift
     * returns early, releases the lock and, if the recorder is still running, discards the clip
     * and reports null with 0. Failures are only logged.
     */
    public final void stopRecording() {

        markSent();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            if (mVoiceRecorder.isRecording()) {
                mVoiceRecorder.discardRecording();
                mRecordCallback.onStopRecording(null, 0);
            }
        } catch (Exception e) {
            log("停止录音失败 e: " + e.toString());
        }
    }

    /**
     * Stops the countdown and sets isSend; returns true only for the first caller since the
     * last press.
     */
    private synchronized boolean markSent() {
        // The timer is cancelled on every call, even when the recording was already delivered, so
        // pending countdown tasks are dropped.
        mTimer.cancel();
        mTimer = new Timer();
        if (isSend) return false;
        isSend = true;
        return true;
    }

}
