/*
 * Turns press, slide and release gestures on a voice button into a voice message: a press starts
 * the recorder, shows the recording panel and holds a wake lock. Sliding above the button's top
 * edge switches the hints to cancel mode, and releasing there discards the audio. Releasing
 * anywhere else stops the recorder and hands the file to ChatStateListener. A Timer first fires 50
 * seconds after the press, then ticks once a second, posting a ten-second countdown to a
 * main-looper handler and sending automatically when it runs out. markSent decides between release
 * and time-up, so only one of them finishes a recording; the same handler also swaps the
 * microphone animation frames.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.calrero.base.utils.BaseUtils;
import com.calrero.im.R;
import com.calrero.im.utils.RecordTimerTask;
import com.calrero.im.utils.VoiceRecorder;
import com.calrero.swift.util.NetUtil;
import com.calrero.swift.util.SdCardUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * 控制麦克风相关功能：点下，录制，滑动取消录制二功能
 * 滑动时的麦克风动画
 * 倒计时等等工作
 */
public class MicTouchController implements View.OnTouchListener {

    /**
     * Views are held through weak references and every use checks get() for null, so a collected
     * hint, image or keyboard is skipped rather than updated.
     */
    private WeakReference<TextView> recordingHint;
    private WeakReference<ImageView> micImage;
    private WeakReference<XhsEmoticonsKeyBoard> mKeyBoard;
    private View mRecordingContainer;
    private ChatStateListener mChatStateListener;
    private PowerManager.WakeLock wakeLock;
    /**
     * The recorder is given the main-looper handler, so any message it posts is handled by
     * MicHandler.
     */
    private VoiceRecorder mVoiceRecorder;
    private Handler mMicHandler;
    /**
     * True while the finger is above the button in cancel mode; it makes the move branches change
     * the hints only when the edge is crossed, not on every move event.
     */
    private boolean mGiveUp;
    private float mY;//控制麦克风手势，y轴坐标
    private Bitmap[] micBitmaps;//语音动画帧
    /**
     * A cancelled Timer cannot take new tasks, so every cancel in this class is followed by
     * creating a new Timer.
     */
    private Timer mTimer;
    /**
     * Text restored when the finger slides back down; the countdown overwrites it with the seconds
     * left, so returning from cancel mode keeps the countdown visible.
     */
    private String mHintString;

    private static boolean sTest = false;

    public MicTouchController(View containView, View textHintView, View micHintView,
            XhsEmoticonsKeyBoard keyBoard, ChatStateListener listener) {
        Resources resources = containView.getResources();
        mRecordingContainer = containView;
        recordingHint = new WeakReference<>((TextView) textHintView);
        micImage = new WeakReference<>((ImageView) micHintView);
        log("micImage is " + micHintView);
        mKeyBoard = new WeakReference<>(keyBoard);
        mChatStateListener = listener;
        // Acquired on each successful press and released when the recording is sent, discarded or
        // fails to start, keeping the screen on while recording.
        wakeLock = ((PowerManager) containView.getContext()
                .getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mMicHandler = new MicHandler();
        mVoiceRecorder = new VoiceRecorder(mMicHandler, containView.getContext());
        mTimer = new Timer();
        mHintString = "手指上滑，取消发送";
        // Seven animation frames, picked by the handler as message.what % 7.
        micBitmaps = new Bitmap[] { //
                NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.im_record_animate_01),//
                NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.im_record_animate_02),//
                NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.im_record_animate_03),//
                NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.im_record_animate_04),//
                NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.im_record_animate_05),//
                NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.im_record_animate_06),//
                NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.im_record_animate_07),};
    }

    /**
     * Set once a recording has been finished by release, time-up or an aborted gesture; it is read
     * and written under the controller's monitor, through markSent and the tick's synchronized
     * block.
     */
    private boolean isSend;
    /**
     * Seconds left in the countdown, reset to 10 on each press.
     */
    private int time = 10;
    private RecordTimerTask.Listener mTimeListener = new RecordTimerTask.Listener() {
        @Override
        public void runTime() {
            if (mMicHandler == null) return;
            Message message = Message.obtain();
            message.what = 10000;
            // The value is posted before the decrement: the first tick posts 10 and leaves 9, so
            // the hint shows 10, 9, ... 1.
            message.arg1 = time--;
            mMicHandler.sendMessage(message);

            // Each tick schedules the next one 1000 ms later on the same Timer, so the chain stops
            // when that Timer is cancelled or the recording has stopped.
            synchronized (MicTouchController.this) {
                if (!isSend) mTimer.schedule(new RecordTimerTask(this), 1000);
            }
        }

        @Override
        public boolean isTimeUp() {
            // Becomes true after the tick that posted 1, when time has dropped to 0.
            return time < 1;
        }

        @Override
        public void timeUp() {
            // Cancelling drops any tick still queued, and the new Timer lets the next press
            // schedule again.
            mTimer.cancel();
            if (mMicHandler == null) return;
            mTimer = new Timer();
            mHintString = "手指上滑，取消发送";

            // Code 20000 makes the handler release the keyboard's voice button on the main thread.
            mMicHandler.sendEmptyMessage(20000);
            // False when a release has already finished this recording; in that case time-up does
            // nothing more.
            if (markSent()) {
                if (wakeLock.isHeld()) wakeLock.release();

                // UI changes here are posted to the main-looper handler rather than made directly.
                mMicHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecordingContainer.setVisibility(View.INVISIBLE);
                    }
                });

                try {
                    int length = mVoiceRecorder.stopRecoding();
                    if (length > 0) {
                        // Lengths of 59 or more are reported as 60, e.g. 59 becomes 60.
                        if (length >= 59) length = 60;

                        mChatStateListener.onStopRecording(mVoiceRecorder.getVoiceFilePath(), length);

                    } else if (length == -401) {
                        mMicHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LPToast.normal("无录音权限");
                            }
                        });

                    } else {
                        mMicHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LPToast.normal("录音时间太短");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mMicHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LPToast.normal("发送失败，请检测服务器是否连接");
                        }
                    });
                }
            }
        }

    };

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false on a down event means this listener does not receive the rest of that
        // gesture.
        if (mChatStateListener == null) return false;
        if (!NetUtil.checkNet(view.getContext())) {
            LPToast.normal("亲~好像没有网络哦~");
            return false;
        }

        if (!mChatStateListener.canChat()) return false;

        // Stored on every event so the handler can stop the frame animation while the finger is
        // above the button.
        mY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Called before the SD card check, so each failure path below calls onEndRecording
                // to close it.
                mChatStateListener.onStartRecording();
                isSend = false;
                mGiveUp = false;
                time = 10;
                if (!SdCardUtils.isSdCardExist()) {
                    LPToast.normal("发送语音需要sdcard支持");
                    mChatStateListener.onEndRecording();
                    return false;
                }

                try {
                    view.setPressed(true);
                    wakeLock.acquire();
                    mRecordingContainer.setVisibility(View.VISIBLE);
                    if (recordingHint != null && recordingHint.get() != null) {
                        recordingHint.get().setText("手指上滑，取消发送");
                        recordingHint.get().setBackgroundColor(Color.TRANSPARENT);
                    }
                    if (mKeyBoard != null && mKeyBoard.get() != null) {
                        mKeyBoard.get().getBtnVoice().setText("松开 结束");
                    }

                    // The first tick runs 5000 * 10 = 50000 ms after the press; ten one-second
                    // ticks follow, so the recording is capped at about 60 seconds.
                    mTimer.schedule(new RecordTimerTask(mTimeListener), 5000 * 10);
                    mVoiceRecorder.startRecording("voice_");
                } catch (Exception e) {
                    e.printStackTrace();
                    mTimer.cancel();
                    mTimer = new Timer();
                    view.setPressed(false);
                    if (wakeLock.isHeld()) wakeLock.release();
                    if (mVoiceRecorder != null) mVoiceRecorder.discardRecording();
                    mRecordingContainer.setVisibility(View.INVISIBLE);
                    mChatStateListener.onEndRecording();
                    return false;
                }

                // Returning true keeps move and up events coming to this listener.
                return true;

            case MotionEvent.ACTION_MOVE: {
                // 主要是在state connected类型已经变化的时候，取消message的发送；
                if (!mChatStateListener.isConnected()) {
                    mRecordingContainer.setVisibility(View.INVISIBLE);
                    if (mKeyBoard != null && mKeyBoard.get() != null)
                        mKeyBoard.get().getBtnVoice().setText("按住 说话");
                    return false;
                }

                // Touch coordinates are relative to the button, so a negative y means the finger
                // is above its top edge.
                if ((event.getY() < 0) && !mGiveUp) {
                    mGiveUp = true;
                    if (recordingHint != null && recordingHint.get() != null) {
                        recordingHint.get().setText("松开手指，取消发送");
                        recordingHint.get().setBackgroundResource(R.drawable.emchat_recording_text_hint_bg);
                        recordingHint.get().getBackground().setAlpha(50);
                    }
                    if (mKeyBoard != null && mKeyBoard.get() != null)
                        mKeyBoard.get().getBtnVoice().setText("松开手指，取消发送");
                    if (micImage != null && micImage.get() != null)
                        micImage.get().setImageResource(R.drawable.delete_speak);

                } else if (event.getY() > 0 && mGiveUp) {
                    mGiveUp = false;
                    log("判定为 move + 状态变为 继续录制");
                    if (recordingHint != null && recordingHint.get() != null) {
                        recordingHint.get().setText(mHintString);
                        recordingHint.get().setBackgroundColor(Color.TRANSPARENT);
                    }

                    if (micImage != null && micImage.get() != null)
                        micImage.get().setImageResource(R.drawable.im_record_animate_01);
                    if (mKeyBoard != null && mKeyBoard.get() != null)
                        mKeyBoard.get().getBtnVoice().setText("松开 结束");
                }

                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only the UI is reset here; the release is still handled below.
                if (!mChatStateListener.isConnected()) {
                    mRecordingContainer.setVisibility(View.INVISIBLE);
                    if (mKeyBoard != null && mKeyBoard.get() != null)
                        mKeyBoard.get().getBtnVoice().setText("按住 说话");
                }

                view.setPressed(false);

                //手指抬起，取消计时器（markSent）
                mHintString = "手指上滑，取消发送";

                // markSent also stops the countdown; it returns false when time-up or an aborted
                // gesture already finished this recording.
                if (markSent()) {//未因超时而发送
                    mRecordingContainer.setVisibility(View.INVISIBLE);
                    if (mKeyBoard != null && mKeyBoard.get() != null)
                        mKeyBoard.get().getBtnVoice().setText("按住 说话");
                    if (wakeLock.isHeld()) wakeLock.release();
                    // Releasing above the top edge discards the audio instead of sending it.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        mVoiceRecorder.discardRecording();
                    } else {
                        // stop recording and send voice file
                        try {
                            int length = mVoiceRecorder.stopRecoding();
                            if (length > 0) {
                                mChatStateListener.onStopRecording(mVoiceRecorder.getVoiceFilePath(), length);

                            } else if (length == -401) {
                                LPToast.normal("请在系统设置里对猎聘开启麦克风权限");

                            } else {
                                if (micImage != null && micImage.get() != null)
                                    micImage.get().setImageResource(R.drawable.time_short);

                                LPToast.normal("录音时间太短");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LPToast.normal("发送失败，请检测服务器是否连接");
                        }
                    }
                }

                // Called on every up or cancel, even when time-up already sent the recording.
                mChatStateListener.onEndRecording();
                return true;
            }

            // Any other action aborts the recording; because markSent sets isSend, a later release
            // will not send it.
            default: {
                markSent();
                if (mKeyBoard != null && mKeyBoard.get() != null)
                    mKeyBoard.get().getBtnVoice().setText("按住 说话");
                mRecordingContainer.setVisibility(View.INVISIBLE);
                if (mVoiceRecorder != null) mVoiceRecorder.discardRecording();

                mChatStateListener.onEndRecording();
                return false;
            }

        }
    }

    private static void log(String message) {
        if (!sTest) return;
        Log.d("DEBUG_EMCHAT_WRAPPER", message);
    }

    /**
     * Stops the countdown and sets isSend; returns true only for the first caller since the
     * last press.
     */
    private synchronized boolean markSent() {
        // The timer is cancelled even when the call returns false.
        mTimer.cancel();
        mTimer = new Timer();
        if (isSend) return false;
        isSend = true;
        return true;
    }

    private class MicHandler extends Handler {

        public MicHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Last frame shown, starting at 0; repeating an index skips the redundant setImageBitmap.
         */
        private int mPreviousIndex;

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 10000: {
                    // Kept in mHintString so that sliding back down from cancel mode shows the
                    // current countdown.
                    mHintString = "还可以说" + message.arg1 + "秒";
                    if (recordingHint != null && recordingHint.get() != null)
                        recordingHint.get().setText(mHintString);
                    break;
                }

                case 20000: {
                    if (mKeyBoard != null && mKeyBoard.get() != null)
                        mKeyBoard.get().getBtnVoice().setPressed(false);
                    break;
                }

                default:
                    // While the finger is above the button the delete icon stays and frames are
                    // not shown.
                    if (mY < 0) break;
                    // Example: what 9 gives index 2, the third frame.
                    int index = message.what % 7;
                    Bitmap bitmap = null;
                    // The index is checked against the array length before the frame is read.
                    if (BaseUtils.isSafeGetValue(index, micBitmaps.length))
                        bitmap = micBitmaps[index];
                    if (bitmap == null) break;
                    if (mPreviousIndex == index) break;
                    mPreviousIndex = index;
                    if (micImage != null && micImage.get() != null)
                        micImage.get().setImageBitmap(bitmap);
            }

        }
    }

    public interface ChatStateListener {

        /**
         * Checked on every touch event; false makes the listener ignore the gesture.
         */
        boolean canChat();

        /**
         * Checked on move and on release; when false the recording panel is hidden.
         */
        boolean isConnected();

        /**
         * 手指按下
         */
        void onStartRecording();

        /**
         * 录音结束
         * @param len
         *            录音长度
         */
        void onStopRecording(String filePath, long len);

        /**
         * Called when a gesture that got past the start checks ends: on release or cancel, on a
         * failed start, and on an aborted gesture.
         */
        void onEndRecording();

    }


}
