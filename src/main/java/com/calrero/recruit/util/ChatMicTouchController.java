/*
 * Drives hold-to-record voice messages from a touch listener on a mic button. A press starts a
 * VoiceRecorder and a 60-second CountDownTimer and inflates a centered hint overlay into the
 * parent view's body layout. Sliding above the view's top edge switches the overlay to a cancel
 * state, and lifting the finger decides whether the recording is sent or discarded. The recorder
 * posts to MyHandler on the main looper, which swaps a seven-frame mic animation while the finger
 * stays inside. Release, timer expiry and errors all end in onStopRecording, which unmutes the
 * live room and hands non-empty recordings to the view for sending.
 */
package com.calrero.recruit.util;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.manager.LiveProviderManager;
import com.calrero.recruit.view.IChatBodyParentView;
import com.calrero.swift.emchat.utils.VoiceRecorder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class ChatMicTouchController implements View.OnTouchListener {
    private final VoiceRecorder mVoiceRecorder;
    private final IChatBodyParentView mView;
    /**
     * Re-created by createHintView on every ACTION_DOWN; the countdown, the move branches and the
     * handler all write into it.
     */
    private TextView mRecordingHint;
    private final String START_RECORD_HINT = "手指上滑，取消发送";
    /**
     * True while the finger is above the view, so the move branch updates the overlay only when
     * the finger crosses the top edge, not on every move event.
     */
    private boolean mGiveUp;
    /**
     * Last hint chosen by the countdown; onFingerMoveInside restores it, so sliding back shows
     * either the default hint or the remaining-seconds text.
     */
    private String mHintString;
    private CountDownTimer mTimer;
    /**
     * Built before the recorder because the recorder takes it in its constructor.
     */
    private final MyHandler mHandler;
    private View mTouchView;

    public ChatMicTouchController(IChatBodyParentView view) {
        this.mView = view;
        mHandler = new MyHandler();
        mVoiceRecorder = new VoiceRecorder(mHandler);
    }

    private ImageView mRecordingImage;
    private String mPath;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is not masked, so a second pointer's down or up events carry combined codes,
        // miss the first three cases and fall into default.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.mTouchView = v;
                // Start each press in the animated state so the handler draws frames until the
                // finger leaves.
                mHandler.inRecordArea = true;
                createHintView();
                // Mutes live room audio for the length of the recording; each stop path passes
                // false to undo it.
                LiveProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(true);
                try {
                    v.setKeepScreenOn(true);
                    // Stops any voice message playback before the recorder starts.
                    if (LPIMUIVoicePlayCenter.isPlaying) {
                        LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
                    }
                    // The path is kept so release or timeout can pass it to onStopRecording.
                    mPath = mVoiceRecorder.startRecording("voice_");
                    startCountDown();
                    // Returning true keeps this listener receiving the rest of the gesture.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // errorStop discards any started recording, cancels the timer, removes the
                    // overlay and unmutes the live room.
                    errorStop();
                    v.setKeepScreenOn(false);
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeHintView();
                v.setKeepScreenOn(false);
                actionStop(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                // Y is relative to the touched view, so a negative value means above its top edge;
                // a Y of exactly 0 changes neither state.
                if (event.getY() < 0 && !mGiveUp) {
                    mGiveUp = true;
                    onFingerMoveOutside();
                } else if (event.getY() > 0 && mGiveUp) {
                    mGiveUp = false;
                    onFingerMoveInside();
                }
                return true;

            default:
                removeHintView();
                v.setKeepScreenOn(false);
                stopRecord();
                return false;
        }


    }

    /**
     * The release position decides the outcome: a release above the view discards the recording,
     * anywhere else stops it and sends it, and a failure while stopping is treated like a discard.
     */
    private void actionStop(MotionEvent event) {
        if (event != null && event.getY() < 0) {
            mVoiceRecorder.discardRecording();
            // An empty path makes onStopRecording only unmute, so a cancel shows no toast.
            onStopRecording(null, 0);
            if (null != mTimer) {
                mTimer.cancel();
            }
        } else {
            try {
                onStopRecording(mPath, mVoiceRecorder.stopRecoding());
                mTimer.cancel();
            } catch (Exception e) {
                mVoiceRecorder.discardRecording();
                onStopRecording(null, 0);
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs from the timer's onFinish while the finger is still down, so it removes the overlay and
     * sends the recording without waiting for the release.
     */
    private void timeOut() {
        removeHintView();
        if (null != mTouchView) {
            mTouchView.setKeepScreenOn(false);
        }
        try {
            onStopRecording(mPath, mVoiceRecorder.stopRecoding());
            mTimer.cancel();
        } catch (Exception e) {
            mVoiceRecorder.discardRecording();
            onStopRecording(null, 0);
            e.printStackTrace();
        }
    }

    /**
     * Example: a duration of 30 is sent as 30, 59 or more is sent as 60, and 0 or a negative value
     * shows the too-short toast. If sendVideo throws, the failure toast is shown instead.
     */
    private void onStopRecording(String voicePath, int voiceTime) {

        // Unmuting comes before the empty-path return, so cancel paths restore the live room as
        // well.
        LiveProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(false);
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        String hint = mView.getContext().getString(R.string.recruit_the_recording_time_is_too_short);
        String fail = mView.getContext().getString(R.string.recruit_send_failure_please);
        // 发送录音语音消息
        try {
            if (voiceTime > 0) {// 大于0
                if (voiceTime >= 59)// 59秒及以上按60秒计
                {
                    voiceTime = 60;
                }
                mView.sendVideo(voicePath, voiceTime);
            } else if (voiceTime == 0)// 等于0 录制时间太短
            {
                LPToast.normal(hint);
            } else {
                LPToast.normal(hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal(fail);
        }
    }

    /**
     * Restores the normal overlay and the first mic frame; with inRecordArea true again, the
     * handler resumes replacing the image.
     */
    private void onFingerMoveInside() {
        mHandler.inRecordArea = true;
        mRecordingHint.setText(mHintString);
        mRecordingHint.setBackgroundColor(0);
        mRecordingImage.setImageResource(R.drawable.record_animate_01);
    }

    /**
     * inRecordArea false stops the handler from overwriting the delete image shown below.
     */
    private void onFingerMoveOutside() {
        mHandler.inRecordArea = false;
        mRecordingHint
                .setText(RecruitApplication.getContext().getString(
                        R.string.recruit_release_to_cancel));
        mRecordingHint.setBackgroundResource(R.drawable.recruit_emchat_recording_text_hint_bg);
        // Alpha 50 out of 255 leaves the cancel background mostly transparent.
        mRecordingHint.getBackground().setAlpha(50);
        mRecordingImage.setImageResource(R.drawable.delete_speak);

    }

    /**
     * Checks isRecording first, so it works whether or not startRecording got the recorder going.
     */
    private void errorStop() {
        LiveProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(false);
        if (null != mVoiceRecorder) {
            if (mVoiceRecorder.isRecording()) {
                mVoiceRecorder.discardRecording();
            }
        }
        if (null != mTimer) {
            mTimer.cancel();
        }
        removeHintView();
    }

    /**
     * Used for unexpected action codes; it discards only an active recording and leaves the
     * overlay removal to the caller.
     */
    private void stopRecord() {
        try {
            if (mVoiceRecorder.isRecording()) {
                mVoiceRecorder.discardRecording();
                onStopRecording(null, 0);
            }
            mTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous timer is cancelled first so only one countdown can fire timeOut.
     */
    private void startCountDown() {
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Only the last ten seconds show a countdown. Example: 8500 ms left gives 8500 /
                // 1000 = 8 by integer division, so the hint reads the remaining-8-seconds text.
                if (millisUntilFinished <= 10 * 1000) {
                    mHintString = "     还可以说" + millisUntilFinished / 1000 + "秒     ";
                    mRecordingHint.setText(mHintString);
                } else {
                    // Above ten seconds the hint is only stored, not shown, so a finger sliding
                    // back in gets the default text.
                    mHintString = "手指上滑，取消发送";
                }

            }

            @Override
            public void onFinish() {
                timeOut();
            }
        };
        mTimer.start();
    }

    /**
     * Receives recorder messages on the main looper and turns each one into a mic animation frame.
     */
    private class MyHandler extends Handler {

        public boolean inRecordArea = true;
        /**
         * Remembers the last frame shown, so repeated messages with the same index do not reset
         * the bitmap.
         */
        private int mPreviousIndex = -1;

        /**
         * Decoded once when the handler is constructed, which needs mView; the constructor assigns
         * mView before creating the handler.
         */
        private final Bitmap[] micBitmaps = new Bitmap[]{
                NBSBitmapFactoryInstrumentation
                        .decodeResource(mView.getContext().getResources(),
                                R.drawable.record_animate_01),
                NBSBitmapFactoryInstrumentation
                        .decodeResource(mView.getContext().getResources(),
                                R.drawable.record_animate_02),
                NBSBitmapFactoryInstrumentation
                        .decodeResource(mView.getContext().getResources(),
                                R.drawable.record_animate_03),
                NBSBitmapFactoryInstrumentation
                        .decodeResource(mView.getContext().getResources(),
                                R.drawable.record_animate_04),
                NBSBitmapFactoryInstrumentation
                        .decodeResource(mView.getContext().getResources(),
                                R.drawable.record_animate_05),
                NBSBitmapFactoryInstrumentation
                        .decodeResource(mView.getContext().getResources(),
                                R.drawable.record_animate_06),
                NBSBitmapFactoryInstrumentation
                        .decodeResource(mView.getContext().getResources(),
                                R.drawable.record_animate_07),};

        public MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with what 10000 or 20000 never change the frame.
            if (msg.what == 10000 || msg.what == 20000) {
                return;
            }
            if (!inRecordArea) {
                return;
            }
            // Example: what 9 gives index 2, which is record_animate_03; any non-negative what
            // falls in 0 to 6, inside the seven-entry array.
            int index = msg.what % 7;
            Bitmap bitmap = null;
            if (micBitmaps.length > index) {
                bitmap = micBitmaps[index];
            }
            if (mPreviousIndex != index) {
                mPreviousIndex = index;
                mRecordingImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Inflates a fresh overlay on each press and centers it with wrap-content parameters.
     * mRecordingHint and mRecordingImage then point into this new view.
     */
    private void createHintView() {
        FrameLayout bodyLayout = mView.getBodyLayout();
        View inflate = View.inflate(mView.getContext(), R.layout.recruit_item_record_hint, null);
        bodyLayout.addView(inflate);
        inflate.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        inflate.setLayoutParams(lp);
        mRecordingHint = (TextView) inflate
                .findViewById(R.id.recording_hint);
        mRecordingImage = (ImageView) inflate
                .findViewById(R.id.mic_image);
        mRecordingHint.setText(START_RECORD_HINT);

    }

    private void removeHintView() {
        FrameLayout bodyLayout = mView.getBodyLayout();
        // Clears every child of the body layout, not only the hint overlay.
        bodyLayout.removeAllViews();
    }
}
