/*
 * Drives hold-to-record voice input from a view's touch events. Pressing starts VoiceRecorder,
 * takes a screen-dim wake lock and stops any voice playing. Sliding above the view's top marks the
 * recording for discard, and lifting or cancelling stops it and reports the path and length
 * through RecordCallback. A Timer fires 50 s after the press, then posts a countdown from 10 to 1,
 * once a second, to the main-thread MicHandler, and actionStop is posted when the count runs out.
 * The isSend flag, guarded by the instance lock, lets only one of touch-up, the time limit or
 * stopRecording finish a recording.
 */
package com.calrero.recruit.util.imwapper.util.chatkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.imwapper.util.ImAppContextHolder;
import com.calrero.swift.emchat.utils.VoiceRecorder;

import java.util.Timer;

/**
 * 麦克风touch监听
 */
public class MicTouchController implements View.OnTouchListener {

    /**
     * Countdown ticks use the same value, 10000, as msg.what, so onRecording can tell them apart
     * from other messages on the handler.
     */
    public static final int TIME_COUNT_DOWN = 10000; // 倒计时消息
    /**
     * 是否放弃发送，当手指向上移动时放弃发送
     */
    private boolean mGiveUp;
    private final Handler mMicHandler;
    private final RecordCallback mRecordCallback;
    private final VoiceRecorder mVoiceRecorder;
    private View mTouchView;
    private String mPath;
    /**
     * Seconds left in the final countdown. It is reset to 10 on each press and decremented by each
     * tick.
     */
    private int time = 10;
    private final PowerManager.WakeLock wakeLock;
    /**
     * Set once the current recording is finished. It ends the tick chain and makes later stop
     * calls return early.
     */
    private boolean isSend;
    private Timer mTimer;

    private final RecordTimerTask.Listener mTimeListener;

    /**
     * 构造类实例
     *
     * @param recordCallback 用于设置控制view的状态
     */
    public MicTouchController(RecordCallback recordCallback) {

        mRecordCallback = recordCallback;

        PowerManager pm = (PowerManager) ImAppContextHolder.getAppContext().getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while the finger is held down.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        mMicHandler = new MicHandler();
        // The recorder is handed the same main-thread handler whose messages reach onRecording.
        mVoiceRecorder = new VoiceRecorder(mMicHandler);

        mTimer = new Timer();
        mTimeListener = new RecordTimerTask.Listener() {
            @Override
            public void runTime() {
                Message msg = Message.obtain();
                msg.what = 10000;
                // The count is posted before it is decremented. Ticks at 50 to 59 s carry 10 down
                // to 1, and the run at 60 s finds time below 1 and calls timeUp, so a recording
                // lasts at most about 60 s.
                msg.arg1 = time--;
                mMicHandler.sendMessage(msg);
                // Each tick schedules the next, so the chain ends when isTimeUp is true, the
                // timer is cancelled or the recording has stopped.
                synchronized (MicTouchController.this) {
                    // isSend is read under the same lock that actionStop and stopRecording hold
                    // while they cancel and replace mTimer and set isSend, so a tick does not
                    // interleave with those steps.
                    if (!isSend) {
                        mTimer.schedule(new RecordTimerTask(this), 1000);  // 每1秒计时一次
                    }
                }
            }

            @Override
            public void timeUp() {
                // timeUp runs on the Timer thread, so the stop is handed to
                // RecruitApplication.post instead of running there.
                RecruitApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null event takes the send branch in actionStop, so a recording that
                        // reaches the limit is kept and reported.
                        actionStop(null, mTouchView);
                    }
                });
            }

            @Override
            public boolean isTimeUp() {
                return time < 1;
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mRecordCallback.canRecord()) {
                    return false;
                }
                mRecordCallback.onStartRecording();
                isSend = false;
                mGiveUp = false;
                // Per-press state is reset before recording starts, so flags and the count from an
                // earlier recording do not carry over.
                time = 10;
                try {
                    mTouchView = v;
                    v.setPressed(true);
                    // 获取锁，防止锁屏
                    wakeLock.acquire();
                    // 停止播放
                    if (LPIMUIVoicePlayCenter.isPlaying) {
                        LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
                    }
                    // The countdown chain starts 50 s after the press. Releasing earlier cancels
                    // it through actionStop.
                    mTimer.schedule(new RecordTimerTask(mTimeListener), 50 * 1000);  // 50秒后开始倒计时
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
            case MotionEvent.ACTION_MOVE: {
                if (!mRecordCallback.canRecord()) {
                    return false;

                }
                // A y below 0 means the finger is above the view's top edge. The mGiveUp flag
                // makes each callback fire only when the finger crosses, and a y of exactly 0
                // changes nothing.
                if (event.getY() < 0 && !mGiveUp) {
                    mGiveUp = true;
                    mRecordCallback.onFingerMoveOutside();
                } else if (event.getY() > 0 && mGiveUp) {
                    mGiveUp = false;
                    mRecordCallback.onFingerMoveInside();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actionStop(event, v);
                return true;
            // Any other action, such as a second finger going down, discards the recording through
            // stopRecording.
            default:
                stopRecording();
                return false;
        }
    }

    private void actionStop(MotionEvent event, View v) {
        v.setPressed(false);
        synchronized (this) {
            // The timer is cancelled and replaced under the lock, and the isSend check lets only
            // the first caller go on to release the lock and report.
            mTimer.cancel();
            mTimer = new Timer();
            if (isSend) {
                return; // 防止执行多次
            }
            isSend = true;
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }         // 释放锁
        // 手指向上移动的时候，放弃录音发送
        if (event == null || event.getY() >= 0) {
            try {
                // The value returned by stopRecoding is reported with the path. If stopping
                // throws, the file is discarded and null with 0 is reported instead.
                mRecordCallback.onStopRecording(mPath, mVoiceRecorder.stopRecoding());
            } catch (Exception e) {
                mVoiceRecorder.discardRecording();
                mRecordCallback.onStopRecording(null, 0);
                e.printStackTrace();
            }
        } else {                // 停止录音，丢弃本次录音
            mVoiceRecorder.discardRecording();
            mRecordCallback.onStopRecording(null, 0);
        }
    }

    /**
     * 限于外部订阅，如果在该
     * 分支中去掉了发送消息，则需要订阅者调用此方法来停止录音。
     * 无论是否在录音都可。
     */
    public final void stopRecording() {
        // 停止录音并释放资源
        synchronized (this) {
            mTimer.cancel();
            mTimer = new Timer();
            isSend = true;
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }         // 释放锁
        try {
            // onStopRecording(null, 0) is reported only when a recording was running, so calling
            // this while idle just resets the timer, sets isSend and releases the lock.
            if (mVoiceRecorder.isRecording()) {
                mVoiceRecorder.discardRecording();
                mRecordCallback.onStopRecording(null, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MicHandler extends Handler {
        public MicHandler() {
            // 确保是更新UI的Handler
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            mRecordCallback.onRecording(msg);
        }
    }

    /**
     * 作用：录音回调
     */
    public interface RecordCallback {
        /**
         * 作用：是否可以录音
         */
        boolean canRecord();

        /**
         * 作用：开始录音
         */
        void onStartRecording();

        /**
         * 作用：停止录音
         */
        void onStopRecording(String voicePath, int voiceTime);

        /**
         * 作用：录音中
         */
        void onRecording(Message msg);

        /**
         * 作用：手指移出录音键外
         */
        void onFingerMoveOutside();

        /**
         * 作用：手指移回录音键
         */
        void onFingerMoveInside();
    }

    /**
     * Defaults that allow recording and ignore every event, so a subclass overrides only the
     * callbacks it needs.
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
        public void onStopRecording(String voicePath, int voiceTime) {
        }

        @Override
        public void onRecording(Message msg) {
        }

        @Override
        public void onFingerMoveOutside() {
        }

        @Override
        public void onFingerMoveInside() {
        }
    }
}
