/*
 * Shows a Lottie animation as the pull-up "load more" header of a pull-to-refresh frame. Reset and
 * prepare park the animation paused at a fixed frame and clear the flags; refresh begin resumes
 * it. When the frame asks for an intercept animation during a refresh, the pause waits until the
 * animation has repeated at least once. With system animations turned off, it pauses at once.
 * showTipMode swaps the animation for a text tip.
 */
package com.calrero.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calrero.base.R;
import com.calrero.swift.util.AnimatorUtils;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.header.BaseHeader;
import com.ellaria.ui.ptr.header.LPInterceptHandler;
import com.ellaria.ui.ptr.indicator.PtrIndicator;

/**
 * 上拉加载更多底部时上拉动画
 *
 */

public class LPPullMoreAnimationHeader extends BaseHeader implements LPInterceptHandler {

    private TextView tvTip;
    private LottieAnimationView ivAnimation;
    private View root;
    /**
     * Set when an intercept is requested during a refresh; together with hasRunOnce it gates the
     * pause.
     */
    private boolean hasCallInterceptAnim;
    /**
     * Set on each animation repeat, so it means at least one full loop has played since the last
     * reset.
     */
    private boolean hasRunOnce;
    /**
     * True between onUIRefreshBegin and onUIRefreshComplete; runInterceptAnim reads it to choose
     * its path.
     */
    private boolean isRefreshing;

    public LPPullMoreAnimationHeader(Context context) {
        super(context);
        init();
    }

    public LPPullMoreAnimationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPPullMoreAnimationHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.basemodule_pull_more_header_animation,this);
        tvTip = (TextView) findViewById(R.id.tvTip);

        root =  findViewById(R.id.root);
        ivAnimation = (LottieAnimationView) findViewById(R.id.iv_animation);
        // A repeat may be the second of the two events the pause waits for, so it re-checks the
        // gate.
        ivAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                hasRunOnce = true;
                checkRunInterceptAnim();
            }
        });
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void setText(String text) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onUIReset(PtrFrameLayout frameLayout) {
        resetImageViewStatus();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frameLayout) {
        resetImageViewStatus();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frameLayout) {
        isRefreshing = true;
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frameLayout) {
        isRefreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    private void startAnimation() {
        ivAnimation.resumeAnimation();
    }

    private void resetImageViewStatus() {
        hasRunOnce = false;
        hasCallInterceptAnim = false;
        ivAnimation.pauseAnimation();
        // Parks the animation on frame 70, so each refresh resumes from the same pose.
        ivAnimation.setFrame(70);
    }

    @Override
    public boolean hasInterceptAnim() {
        return true;
    }

    @Override
    public void runInterceptAnim(Runnable endCallback) {
        // Outside a refresh nothing is paused and the callback runs right away.
        if(!isRefreshing) {
            endCallback.run();
            return ;
        }
        if(!AnimatorUtils.isSystemAnimatorClose(getContext())) {
            hasCallInterceptAnim = true;
            checkRunInterceptAnim();
        } else {
            runInterceptAnim();
        }
    }

    private void checkRunInterceptAnim() {
        // Whichever of the intercept request and the first repeat arrives second triggers the
        // pause.
        if(hasCallInterceptAnim&&hasRunOnce) {
            runInterceptAnim();
        }
    }

    private void runInterceptAnim() {
        // Clearing both flags stops later repeats from pausing again until a new intercept request
        // arrives.
        hasRunOnce = false;
        hasCallInterceptAnim = false;
        ivAnimation.pauseAnimation();
    }

    /**
     * The tip replaces the animation by hiding it with GONE; nothing in this class makes the
     * animation visible again.
     */
    public void showTipMode(CharSequence tip) {
        if(tvTip.getVisibility()!= View.VISIBLE) {
            tvTip.setVisibility(View.VISIBLE);
        }
        if(View.GONE != ivAnimation.getVisibility()) {
            ivAnimation.setVisibility(View.GONE);
        }
        tvTip.setText(tip);
    }
}
