/*
 * Displays one push banner at a time as a window added over the top activity, then dismisses it.
 * showNewPush builds the view from the model, adds it, fills it and schedules an automatic
 * dismissal; updateView then fixes the window height and slides the banner in. The handler carries
 * two message kinds: 0 starts the slide-out, and any other value asks PushHandleManager for the
 * next queued model. isShow and mView are shared by all these paths and gate new displays.
 */
package com.calrero.recruit.util.push;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.ellaria.analytics.request.LPTLogManager;

public class PushWindowManager {
    private static PushWindowManager mManager;
    /**
     * True from the moment showNewPush starts building a banner until the window is removed or
     * adding it fails.
     */
    private boolean isShow;
    private View mView;
    /**
     * Created with no Looper argument, so it runs on the thread that first creates the manager.
     */
    private final MyHandler mHandler = new MyHandler();
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;

    public static PushWindowManager getManager() {
        if (mManager == null) {
            mManager = new PushWindowManager();
        }
        return mManager;
    }

    /**
     * 显示新的消息
     */
    public void showNewPush(IPushModel pushModel) {
        final Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        if (topActivity instanceof ChatVideoActivity) {
            //消息拦截器
            return;
        }

        // Only one banner shows at a time: a view that is still attached blocks the new model,
        // which remains queued.
        if (mView != null && mView.isAttachedToWindow()) {
            return;
        }

        try {
            // A previous view that still has a parent but is no longer attached is removed before
            // it is replaced; failures here are only printed.
            if (mView != null && mView.getParent() != null) {
                mWindowManager.removeView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending dismiss and next-model messages from the old banner are dropped so they do not
        // act on the new one.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        Log.d("AskSky", "显示View");
        isShow = true;
        final IPushWindowView pushWindowView = pushModel.getPushView();
        mView = pushWindowView.createView(RecruitApplication.getContext());
        // The view stays transparent until updateView has its measured height and starts the
        // slide-in.
        mView.setAlpha(0);
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Any removal, including one from setShow, clears isShow and asks for the next
                // model one second later.
                Log.d("AskSky", "onViewDetachedFromWindow");
                isShow = false;
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        mView.setOnTouchListener(new View.OnTouchListener() {
            private float startY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch cancels the pending auto-dismissal; ACTION_UP then either dismisses or
                // reschedules it.
                mHandler.removeMessages(0);

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        startY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // An upward swipe longer than 30 dp dismisses the banner. With startY at
                        // 200 px and release at 80 px, the distance is 120 px, above the 90 px
                        // that 30 dp gives at 3x density. A shorter swipe or a tap keeps the
                        // banner for 3 more seconds.
                        if (startY - motionEvent.getY() > SizeUtils.dp2px(30)) {
                            //消失 上划
                            removeView();
                        } else {
                            //继续显示3秒
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        // The WindowManager is taken from the top activity at display time and reused by
        // updateView, removeView and setShow for this same view.
        mWindowManager = (WindowManager) topActivity.getSystemService(topActivity.WINDOW_SERVICE);

        mParams = new WindowManager.LayoutParams();
        mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.START | Gravity.TOP;
        // Full screen width; the height starts as WRAP_CONTENT and is replaced with the measured
        // height in updateView.
        mParams.width = ScreenUtils.getScreenWidth();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        try {
            // The model leaves the queue and the exposure log is sent only after the window is
            // added. If adding throws, isShow is reset and the model stays queued.
            mWindowManager.addView(mView, mParams);
            PushHandleManager.getInstance().remove(pushModel);
            LPTLogManager.getInstance().sendTlogE("", "", "E000233495", pushModel);
        } catch (Exception e) {
            e.printStackTrace();
            isShow = false;
            return;
        }


        // Data is filled only after the view is attached, and auto-dismissal is scheduled 6
        // seconds out.
        pushWindowView.inflateData(pushModel);
        mHandler.sendEmptyMessageDelayed(0, 6000);

        // Posting waits until the view has been laid out, so getHeight in updateView returns the
        // real height.
        mView.post(new Runnable() {
            @Override
            public void run() {
                updateView();// 显示内容后更新WindowManager
            }
        });
    }


    /**
     * 显示后更新WindowManager
     */
    private void updateView() {
        // The banner slides from one full height above its place down to 0 in 300 ms; a 240 px
        // banner starts at translationY -240.
        int height = mView.getHeight();
        mParams.height = height;
        // 更新WindowManager
        if (mView != null && mView.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(mView, mParams);
        }

        // 动画弹出
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", -height, 0);
        animator.setDuration(300);
        animator.start();
        mView.setAlpha(1);
    }

    /**
     * 动画收起框
     */
    private void removeView() {
        if (mView == null) return;
        if (!mView.isAttachedToWindow()) return;  // mView实例不为null但可能已经被移除了
        if (mView.getTag() != null) return;  // "收起动画"已经在进行中
        // The tag is never cleared, but each banner gets a new view, so this guard applies per
        // banner.
        mView.setTag("Animation");
        int height = mView.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", 0, -height);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mView == null || !mView.isAttachedToWindow()) return; // mView实例不为null但可能已经被移除了
                // The banner is hidden first and removed on the next frame. Removal also fires the
                // detach listener, which sends its own next-model request after one second.
                mView.setVisibility(View.GONE);
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null && mView.isAttachedToWindow()) {
                            mWindowManager.removeView(mView);
                        }
                        isShow = false;
                        // This request arrives before the listener's; because next re-checks
                        // isShow, the later one does nothing once a banner is up.
                        mHandler.sendEmptyMessageDelayed(1, 500);
                    }
                });

            }
        });
        animator.start();
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Setting false removes an attached banner at once, without animation, and the detach listener
     * then schedules the next model. Setting true only changes the flag, which blocks new
     * displays.
     */
    public void setShow(boolean show) {
        isShow = show;
        if (!show) {
            if (mWindowManager != null && mView != null && mView.isAttachedToWindow()) {
                mWindowManager.removeView(mView);
            }
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what value of 0 is the timed dismissal; every other value pulls the next queued
            // model.
            if (msg.what == 0) {
                removeView();
            } else {
                PushHandleManager.getInstance().next();
            }
        }
    }
}
