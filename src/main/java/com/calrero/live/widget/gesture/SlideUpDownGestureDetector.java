/*
 * Turns vertical drags on one view into throttled slide-up and slide-down callbacks, tagged by
 * which half of the view the drag started in. detectView installs the detector as the view's touch
 * listener, and it must run before any touch arrives because onTouch reads that view's width. Each
 * ACTION_DOWN records the start point. Each ACTION_MOVE checks against the start point whether the
 * drag is vertical, and checks against the last trigger point whether to fire again. A single
 * timestamp, shared by both halves and both directions, spaces out the callbacks.
 */
package com.calrero.live.widget.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SlideUpDownGestureDetector implements View.OnTouchListener {

    private View mDetectView;
    private OnSlideUpDownListener mSlideUpDownListener;

    /**
     * startX and startY hold the ACTION_DOWN point for the whole gesture. touchX and touchY move
     * to the finger position each time a callback fires, so repeated callbacks within one drag
     * need fresh movement.
     */
    private float startY = 0;
    private float startX = 0;
    private float touchY = 0;
    private float touchX = 0;
    /**
     * 最小识别距离
     */
    private final double FLING_MIN_DISTANCE = 1.0;
    /**
     * 最小识别速度
     */
    private final double FLING_MIN_VELOCITY = 15;
    private int          mTouchSlop;//最小滑动距离
    private boolean      mSlideUpDown = false;    // 监听到了上下滑动

    /**
     * These are the minimum gaps between callbacks, measured from timeStamp, which is the time of
     * the last callback from either half. slideLeftIntervalTimeMills applies to drags starting in
     * the right half, and slideRightIntervalTimeMills to drags starting in the left half.
     */
    private long slideLeftIntervalTimeMills = 0;
    private long slideRightIntervalTimeMills = 0;
    private long timeStamp = 0;

    public SlideUpDownGestureDetector(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void detectView(View view) {
        mDetectView = view;
        mDetectView.setOnTouchListener(this);
    }

    public void setSlideUpDownListener(OnSlideUpDownListener slideUpDownListener) {
        this.mSlideUpDownListener = slideUpDownListener;
    }

    /**
     * Sets the gap used for drags that start in the right half of the view. With zero, every
     * qualifying move fires.
     */
    public void setSlideLeftIntervalTimeMills(int slideLeftIntervalTimeMills) {
        this.slideLeftIntervalTimeMills = slideLeftIntervalTimeMills;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The width is read on every event, so detectView must have been called first.
        int width = mDetectView.getWidth();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Start and trigger points are both reset, so earlier movement never counts toward
                // the new gesture; the down event itself is not consumed.
                touchY = startY = event.getY();
                touchX = startX = event.getX();
                mSlideUpDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float disY = 0;  // 滑动的距离Y
                float disX = 0;  // 滑动的距离X
                float nowY = event.getY();
                float nowX = event.getX();
                disY = startY - nowY;
                disX = startX - nowX;
                // endDisY is measured from the last trigger point, not from the start. Screen Y
                // grows downward, so a positive value means the finger moved up.
                float endDisY = touchY - nowY;
                // This is the straight-line distance from the start point. Below the system touch
                // slop the move counts as noise and is left to other handlers.
                float res = (float) Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2));
                if (res < mTouchSlop) {     //滑动距离小于最小滑动距离，不拦截此事件
                    mSlideUpDown = false;
                } else {
                    boolean slideUp = false;
                    boolean slideDown = false;
                    // 事件在Y轴上的位移大于在X轴上的位移才是上下滑动，否则认为是左右滑动，这样可以减小误差
                    if (Math.abs(disY) > Math.abs(disX)) {
                        mSlideUpDown = true;
                        // Both thresholds are pixel distances here. With touchY 500 and nowY 480,
                        // endDisY is 20, which is above 1 and above 15, so the slide is upward.
                        // With nowY 520, endDisY is -20, below 1 with a magnitude over 15, so the
                        // slide is downward. Moves under 15px from the trigger point fire nothing.
                        if (endDisY > FLING_MIN_DISTANCE && Math.abs(endDisY) > FLING_MIN_VELOCITY) {
                            slideUp = true;
                        }
                        if (endDisY < FLING_MIN_DISTANCE && Math.abs(endDisY) > FLING_MIN_VELOCITY) {
                            slideDown = true;
                        }
                    } else {
                        mSlideUpDown = false;
                    }
                    //滑动手势的触发
                    if (slideUp || slideDown) {
                        // Moving the trigger point here means the next callback in this drag needs
                        // another 15px beyond this position.
                        touchY = nowY;
                        touchX = nowX;
                        // The side is fixed by where the drag started, not by where the finger is
                        // now. The right half reports 2 and uses the left interval; the left half
                        // reports 1 and uses the right interval.
                        if (startX > (width / 2f)) {
                            if (slideUp && mSlideUpDownListener != null) {
                                if (System.currentTimeMillis() - timeStamp >= slideLeftIntervalTimeMills) {
                                    timeStamp = System.currentTimeMillis();
                                    mSlideUpDownListener.onSlideUp(2);
                                }
                            }
                            if (slideDown && mSlideUpDownListener != null) {
                                if (System.currentTimeMillis() - timeStamp >= slideLeftIntervalTimeMills) {
                                    timeStamp = System.currentTimeMillis();
                                    mSlideUpDownListener.onSlideDown(2);
                                }
                            }
                        } else {
                            if (slideUp && mSlideUpDownListener != null) {
                                if (System.currentTimeMillis() - timeStamp >= slideRightIntervalTimeMills) {
                                    timeStamp = System.currentTimeMillis();
                                    mSlideUpDownListener.onSlideUp(1);
                                }
                            }
                            if (slideDown && mSlideUpDownListener != null) {
                                if (System.currentTimeMillis() - timeStamp >= slideRightIntervalTimeMills) {
                                    timeStamp = System.currentTimeMillis();
                                    mSlideUpDownListener.onSlideDown(1);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true consumes the event. ACTION_UP and unlisted actions return whatever the
        // last move decided.
        return mSlideUpDown;
    }

    /**
     * direction is 1 for drags that started in the left half of the view and 2 for drags that
     * started in the right half.
     */
    public interface OnSlideUpDownListener {
        void onSlideUp(int direction);

        void onSlideDown(int direction);
    }
}
