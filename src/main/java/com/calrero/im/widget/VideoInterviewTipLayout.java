/*
 * Overlay for a video interview area with three panels: a countdown before the interview starts,
 * an avatar while the other side's camera is off, and a notice once the other side has left. Each
 * render method first hides every direct child, then shows its own panel, so at most one panel is
 * visible. Only the countdown panel runs a timer, and cancelCountDown stops it.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.RoundImageView;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.im.R;

public class VideoInterviewTipLayout extends BaseFrameLayout {

    private LinearLayout llNotEnterRoom;
    private LinearLayout llCloseCamera;
    private LinearLayout llLeaveRoom;

    private CountDownTimer timer;

    public VideoInterviewTipLayout(Context context) {
        this(context, null);
    }

    public VideoInterviewTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoInterviewTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_video_interview_tip;
    }

    @Override
    protected void initView() {
        setBackgroundResource(R.drawable.im_bg_video_interviewing);
        llNotEnterRoom = findViewById(R.id.llNotEnterRoom);
        llCloseCamera = findViewById(R.id.llCloseCamera);
        llLeaveRoom = findViewById(R.id.llLeaveRoom);
    }

    public void renderNotEnterRoomUI(int secondLeft) {
        hideAllDirectChildView();
        llNotEnterRoom.setVisibility(VISIBLE);
        final TextView tvCountTime = llNotEnterRoom.findViewById(R.id.tvCountTime);
        // Stopping any earlier countdown keeps a single timer from this method writing to the
        // text.
        cancelCountDown();

        // Zero or negative seconds shows 00:00 at once and starts no timer.
        if (secondLeft <= 0) {
            tvCountTime.setText(SpannableStringUtils.getHighLightText("距面试开始还有00:00", "00:00"));
            return;
        }
        timer = new CountDownTimer(secondLeft * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 125400 ms gives 125 s, so m=2 and s=5, shown as "02:05"; minutes are not capped,
                // so 6000 s shows "100:00". The time part is passed again to highlight it in the
                // text.
                int s = (int) (millisUntilFinished / 1000);
                int m = s / 60;
                s = s % 60;
                String second = s <= 0 ? "00" : (s < 10 ? "0" + s : "" + s);
                String mins;
                if (m <= 0) {
                    mins = "00:";
                } else if (m < 10) {
                    mins = "0" + m + ":";
                } else {
                    mins = "" + m + ":";
                }
                String result = mins + second;
                tvCountTime.setText(SpannableStringUtils.getHighLightText("距面试开始还有" + result, result));
            }

            @Override
            public void onFinish() {
                // The last tick can be skipped, so 00:00 is set here explicitly.
                tvCountTime.setText(SpannableStringUtils.getHighLightText("距面试开始还有00:00", "00:00"));
            }
        }.start();
    }

    public void cancelCountDown() {
        // The timer field is not cleared, so calling this again is harmless.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void renderCloseCameraUI(String url) {
        hideAllDirectChildView();
        llCloseCamera.setVisibility(VISIBLE);
        RoundImageView ivAvatar = llCloseCamera.findViewById(R.id.ivAvatar);
        // Loads the avatar from the URL into the panel's rounded image.
        ImageLoader.loadImage(url, ivAvatar);
    }

    public void renderLeaveRoomUI() {
        hideAllDirectChildView();
        llLeaveRoom.setVisibility(VISIBLE);
    }

    private void hideAllDirectChildView() {
        // Hides all direct children of this layout, including any that are not one of the three
        // panels.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }
    }
}
