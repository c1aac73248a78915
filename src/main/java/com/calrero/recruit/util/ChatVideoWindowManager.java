/*
 * Shows a call's video view in a small floating window over the current activity and lets the user
 * drag it, tap it or enlarge it. showVideoView must run first: it inflates the container, adds the
 * window at the top-left margin and records the screen and window sizes that the touch handler and
 * replaceView rely on. A drag moves the window by the pointer's incremental movement. On release,
 * a near-motionless touch counts as a tap that calls the blow-up listener; otherwise the window is
 * clamped above the bottom margin and animated to the nearer side edge. onDestroy removes the
 * window and drops the views.
 */
package com.calrero.recruit.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.widget.LocalView;
import com.calrero.recruit.widget.RemoteView;

public class ChatVideoWindowManager implements View.OnTouchListener {
    /**
     * Lazily created without locking; reset only drops this reference and leaves any shown window
     * in place, which onDestroy removes.
     */
    private static ChatVideoWindowManager mManager;
    private   FrameLayout mParentView;
    private  WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;

    private final int mMargin = SizeUtils.dp2px(16);
    private final int mMarginBottom = SizeUtils.dp2px(34);

    /**
     * Pointer position of the last handled event, updated on each ACTION_MOVE so drag deltas are
     * incremental.
     */
    private float startX = 0.0f;
    private float startY = 0.0f;

    private int mViewW;
    private int mViewH;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Pointer position at ACTION_DOWN, kept to tell a tap from a drag on release.
     */
    private float mTempY;
    private float mTempX;
    private RemoteView mVideoView;
    public interface onBlowUpListener{
        void blowUp();
    }

    private onBlowUpListener mUpListener;
    private ChatVideoWindowManager() {
    }

    public void reset(){
        mManager = null;
    }

    public static ChatVideoWindowManager getInstance() {
        if (null == mManager){
            mManager = new ChatVideoWindowManager();
        }
        return mManager;
    }

    public ChatVideoWindowManager setVideoView(RemoteView videoView) {
        mVideoView = videoView;
        return this;
    }

    public void showVideoView(){
        // Does nothing until setVideoView has supplied a view.
        if (mVideoView == null) return;
         mScreenHeight = ScreenUtils.getScreenHeight();
         mScreenWidth = ScreenUtils.getScreenWidth();
        View view = View.inflate(mVideoView.getContext(), R.layout.recruit_chat_video_float_parent,null);
        mParentView = view.findViewById(R.id.parent);
        // Index 0 makes the video the first child, drawn beneath the container's other children.
        mParentView.addView(mVideoView,0);
        view.findViewById(R.id.blow_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUpListener != null){
                    mUpListener.blowUp();
                }

            }
        });
        mWindowManager = (WindowManager) RecruitApplication.getInstance().getTopActivity().getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // Not focusable, so key events keep going to the activity underneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.RGBA_8888;
        // With START|TOP gravity, x and y are pixel offsets from the top-left corner.
        mParams.gravity = Gravity.START | Gravity.TOP;
        int width = SizeUtils.dp2px(100);
        int height = SizeUtils.dp2px(170);
        mParams.width = width;
        mParams.height = height;
        mViewW = width;
        mViewH = height;
        mParams.x = mMargin;
        mParams.y = mMargin;
        mWindowManager.addView(view,mParams);
        mParentView.setOnTouchListener(this);
    }

    public void resetViewLocation(){
        mParams.x = mMargin;
        mParams.y = mMargin;
        mWindowManager.updateViewLayout(mParentView, mParams);
    }

    public void setUpListener(onBlowUpListener upListener) {
        mUpListener = upListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                mTempX = startX;
                mTempY = startY;
                break;
            case MotionEvent.ACTION_UP:
                int x;
                // Snaps to the side that holds the release point; with mScreenWidth 1080, mViewW
                // 300 and mMargin 48, a release at x 400 targets 48, and a release at 700 targets
                // 1080-300-48 = 732.
                if ((int) event.getRawX() < mScreenWidth / 2) {
                    x = mMargin;
                } else {
                    x = mScreenWidth - mViewW - mMargin;
                }
                float cx = Math.abs(mTempX - event.getRawX());
                float cy = Math.abs(mTempY - event.getRawY());
                // A move under 5 px on both axes is a tap; with a listener set it enlarges and
                // returns before any snapping, and without one it falls through and snaps like a
                // drag.
                if (cx < 5 && cy < 5) {
                    if (mUpListener != null){
                        mUpListener.blowUp();
                        return false;
                    }
                }
                // Only the bottom edge is clamped, and without animation; the new y is applied by
                // the animator's first layout update.
                if (mParams.y > mScreenHeight - mViewH - mMarginBottom){
                    mParams.y = mScreenHeight - mViewH - mMarginBottom;
                }

                // Animates x from the window's current x to the target edge over 200ms.
                ValueAnimator animator = ValueAnimator.ofInt(mParams.x, x).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mParams.x = (Integer) animation.getAnimatedValue();
                        if (mParentView != null) {
                            mWindowManager.updateViewLayout(mParentView, mParams);
                        }
                    }
                });
                animator.start();
                break;
            case MotionEvent.ACTION_MOVE:
                // The int layout fields take float deltas with truncation, so x 100 plus dx 3.7
                // becomes 103.
                float dx = event.getRawX() - startX;
                float dy = event.getRawY() - startY;
                mParams.x += dx;
                mParams.y += dy;
                mWindowManager.updateViewLayout(mParentView, mParams);
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own touch handling as well.
        return false;
    }

    public void replaceView(RemoteView localView) {
        // Requires showVideoView first, since mParentView, mParams and the screen sizes come from
        // it.
        mParentView.removeView(mVideoView);
        mVideoView = localView;
        // A LocalView hides the enlarge button and keeps the position; any other view shows the
        // button and moves the window to the bottom-right corner.
        if (localView instanceof LocalView){
            mParentView.findViewById(R.id.blow_up).setVisibility(View.GONE);
        }else{
            mParentView.findViewById(R.id.blow_up).setVisibility(View.VISIBLE);
            mParams.x = mScreenWidth - mViewW - mMargin;
            mParams.y = mScreenHeight - mViewH - mMarginBottom;
            mWindowManager.updateViewLayout(mParentView, mParams);
        }
        mParentView.addView(mVideoView,0);
    }


    /**
     * Removes the floating window and clears references; resetViewLocation and replaceView need
     * showVideoView to run again afterwards.
     */
    public void onDestroy() {
        if (mWindowManager != null && mParentView != null && mParentView.isAttachedToWindow()) {
            mWindowManager.removeView(mParentView.getRootView());
        }
        mParentView = null;
        mVideoView = null;
        mWindowManager = null;
        mParams = null;
    }

}
