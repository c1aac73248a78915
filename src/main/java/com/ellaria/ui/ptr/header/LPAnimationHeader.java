/*
 * A pull-to-refresh header that scrubs a Lottie animation by pull distance, plays it while
 * refreshing, and on request swaps it for a text animation before letting the caller continue.
 * onUIPositionChange maps the pull onto frames 70 to 155, and onUIRefreshBegin resumes playback
 * from there. runInterceptAnim stores a finish callback and sets a pending flag. The Lottie repeat
 * listener sets a second flag, and when both are set, checkRunInterceptAnim hides the Lottie view
 * and starts TextAnimView. The text's finish listener then runs the stored callback and the
 * OnAnimationListener. onUIRefreshPrepare and onUIReset clear both flags and return the animation
 * to minFrame.
 */
package com.ellaria.ui.ptr.header;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calrero.swift.util.AnimatorUtils;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.indicator.PtrIndicator;
import com.ellaria.uicomponent.R;

//  动画header
public class LPAnimationHeader extends BaseHeader implements LPInterceptHandler {
    private static final String TAG = "fuck@test";

    private FrameLayout fl_root;
    private TextAnimView textAnimView; // 包括背景
    private LottieAnimationView ivAnimation;
    /**
     * True between onUIRefreshBegin and onUIRefreshComplete. While false, runInterceptAnim runs
     * its callback straight away.
     */
    private boolean isRefreshing;
    /**
     * Set once the Lottie animation has repeated, meaning one full loop has played.
     */
    private boolean hasRunOnce;
    /**
     * Set when a caller has asked for the intercept animation and it is still waiting for
     * hasRunOnce.
     */
    private boolean hasCallInterceptAnim;

    private final int minFrame = 70; // 刷新按压过程中对应的ansimation 的第一帧
    /**
     * Number of frames past minFrame that a drag can scrub through, so drag frames run from 70 to
     * 155.
     */
    private final int frameCount = 85;
    /**
     * Last frame set by dragging. Past the keep-header line it acts as a floor, so the frame never
     * goes backwards there.
     */
    private int hasRunFrameCount;

    /**
     * Callback handed to runInterceptAnim and run when the text animation finishes.
     */
    private Runnable animationFinishRunnable;
    private OnAnimationListener listener;


    public LPAnimationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public LPAnimationHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_animation_pull_to_refresh, this);
        fl_root = findViewById(R.id.fl_root);
        textAnimView = findViewById(R.id.textAnimView);
        ivAnimation = findViewById(R.id.iv_animation);

        hasRunFrameCount = minFrame;

        textAnimView.setListener(new TextAnimView.OnAnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationFinish() {
                // Dims the text to 0.2 alpha only while it is on screen. onUIRefreshPrepare sets
                // the alpha back to 1.
                if(textAnimView.isShown()){
                    textAnimView.animate().alpha(0.2f)
                            .setDuration(100)
                            .start();
                }
                if (animationFinishRunnable != null) {
                    animationFinishRunnable.run();
                }
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }
        });

        ivAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // In immediate mode the intercept path never waits for a loop, so repeats are
                // ignored.
                if (runAnimImmediate) {
                    return;
                }
                // Whichever comes second, this repeat or the runInterceptAnim request, is what
                // triggers the switch to text.
                hasRunOnce = true;
                checkRunInterceptAnim();
            }
        });
    }


    @Override
    public void setBackground(Drawable background) {
        // fl_root is null until init has inflated the layout, so a background set before then goes
        // to the header view itself.
        if (fl_root == null) {
            super.setBackground(background);
            return;
        }
        fl_root.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours and resources are applied to the inflated root rather than to this view.
        fl_root.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        fl_root.setBackgroundResource(resid);
    }


    /**
     * Leaves the Lottie view paused on its first scrub frame and clears both intercept flags, so
     * each new pull starts fresh.
     */
    private void resetImageViewStatus() {
        hasRunOnce = false;
        hasCallInterceptAnim = false;
        ivAnimation.pauseAnimation();
        ivAnimation.setFrame(minFrame);
        hasRunFrameCount = minFrame;
    }

    public void setTextAnimViewBackground(int color) {
        textAnimView.setBackgroundColor(color);
    }

    public void setTextAnimViewBackgroundShadow(int color) {
        textAnimView.setBackgroundShadowColor(color);
    }

    public void setTextAnimViewTextColor(int color) {
        textAnimView.setTextColor(color);
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetImageViewStatus();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Shows the Lottie view again, hides the text, and undoes the 0.2 fade left by the
        // previous finish.
        resetImageViewStatus();
        ivAnimation.setVisibility(View.VISIBLE);
        textAnimView.setVisibility(View.GONE);
        textAnimView.setAlpha(1f);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isRefreshing = true;

        // Playback continues from the frame the drag left it on.
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Only clears the flag; the views stay as they are until the next prepare or reset.
        isRefreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The pull position is scaled by the indicator's header ratio. The keep-header height
        // below is scaled by the same ratio, so the two compare directly.
        float  curPosY = ptrIndicator.getCurrentPosY() * ptrIndicator.getRatioOfHeaderToHeightRefresh();
        int moveSumHeight = ptrIndicator.getOffsetToRefresh() * 3;
        int offset = ptrIndicator.getOffsetToRefresh() / 2; //  刷新高度的1/2之后才显示开始动画
        if (curPosY > offset) {
            // Example: offsetToRefresh 200 gives offset 100 and moveSumHeight 600. At curPosY 400,
            // 300*85/600 = 42.5, truncated to 42, which gives frame 112. At curPosY 700 or more,
            // the value is capped at 85, giving frame 155.
            int newFrame = Math.min((int) ((curPosY - offset) * frameCount / moveSumHeight), frameCount) + minFrame;


            // 拖动距离大于刷新距离后，将动画进度设置不低于拖动到刷新距离时的进度
            if(curPosY >= (int) (ptrIndicator.getOffsetToKeepHeaderWhileLoading()
                    *
                    ptrIndicator.getRatioOfHeaderToHeightRefresh())){
                newFrame = Math.max(newFrame,hasRunFrameCount);
            }

            ivAnimation.setFrame(newFrame);
            // Because the floor is the frame just shown, the frame only rises while the pull stays
            // beyond the keep-header line.
            hasRunFrameCount = newFrame;
        }
    }


    private void startAnimation() {
        ivAnimation.resumeAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        textAnimView.stopAnim();
    }

    @Override
    public void setText(String text) {
        textAnimView.setText(text);
    }


    /**
     * Not refreshing: the callback runs now. Immediate mode: the callback runs now and both
     * animations stop. Otherwise the callback is stored and the switch waits for a Lottie loop.
     */
    @Override
    public void runInterceptAnim(Runnable finishRunnable) {
        Log.d(TAG, "runInterceptAnim >> isRefreshing: " + isRefreshing);
        if (!isRefreshing) {
            finishRunnable.run();
            return;
        }
        if (runAnimImmediate) {
            finishRunnable.run();
            ivAnimation.pauseAnimation();
            textAnimView.stopAnim();
            return;
        }

        this.animationFinishRunnable = finishRunnable;
        // With system animations turned off, the switch to text happens at once instead of waiting
        // for a repeat.
        if (AnimatorUtils.isSystemAnimatorClose(getContext())) {
            runInterceptAnim();
            return;
        }
        hasCallInterceptAnim = true;
        checkRunInterceptAnim();

    }

    /**
     * Both the request and a completed loop are needed. It is called from both places, so the
     * order in which they arrive does not matter.
     */
    private void checkRunInterceptAnim() {
        if (!hasCallInterceptAnim) {
            return;
        }
        if (!hasRunOnce) {
            return;
        }
        runInterceptAnim();
    }

    private void runInterceptAnim() {
        // Clearing the flags first stops later repeats from starting the text animation again.
        hasRunOnce = false;
        hasCallInterceptAnim = false;
        ivAnimation.pauseAnimation();
        ivAnimation.setVisibility(View.GONE);
        textAnimView.setVisibility(View.VISIBLE);
        textAnimView.startAnim();
    }


    @Override
    public boolean hasInterceptAnim() {
        // Always true, even in the cases where runInterceptAnim finishes at once.
        return true;
    }

    /**
     * Called when the text animation finishes, after the stored finish callback.
     */
    public interface OnAnimationListener {
        void onAnimationFinish();
    }
}
