/*
 * Drives a pull-to-refresh header that shows three children of an inflated layout in turn: an
 * image that grows with the pull distance, a Lottie loading animation while refreshing, and a
 * completion text. Container callbacks such as onUIPositionChange, onUIRefreshBegin and onUIReset
 * swap visibilities and set a byte state held in a LiveData-backed StateMachine. During a refresh,
 * runInterceptAnim starts a four-step AnimatorSet. It fades the loader out, fades the text in,
 * holds it, then fades it out, and moves the state forward at each step. A forever observer
 * forwards the completing and exiting steps, each with a target height and duration, to
 * OnRefreshStateCallback, and the stored completion Runnable runs after the last step.
 */
package com.ellaria.ui.ptr.header;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.calrero.swift.util.AnimatorUtils;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.indicator.PtrIndicator;
import com.ellaria.ui.ptr.view.PtrTenoRefreshCompleteTextView;
import com.ellaria.uicomponent.R;

public class LPTenoAnimationHeader extends BaseHeader implements LPInterceptHandler {
    /**
     * Refresh states in the order the header moves through them: IDLE, then BEGING on refresh
     * start, then LOADED, COMPLETING, COMPLETED and EXITING as each step of the completion set
     * starts, and IDLE again when it ends. These values are only ever compared for equality, never
     * for order.
     */
    private static final byte STATE_REFRESH_IDLE = 0;
    private static final byte STATE_REFRESH_BEGING = 1;
    private static final byte STATE_REFRESH_COMPLETED = 3;
    private static final byte STATE_REFRESH_EXITING = 4;
    private static final byte STATE_REFRESH_LOADED = 33;
    private static final byte STATE_REFRESH_COMPLETING = 34;

    /**
     * Owns the completion AnimatorSet; it is created at the end of init, and
     * cancelCompleteAnimator and runInterceptAnim read it without a null check.
     */
    private CompleteAnimatorHandler completeAnimatorHandler;

    private LottieAnimationView ivAnimation;
    private ImageView zoomImageView;
    private View rootView;
    private PtrTenoRefreshCompleteTextView tvCompleteTitle;
    /**
     * refreshingHeight is the refreshing display height plus one vertical margin on each side;
     * locatingPullingDownView subtracts both margins again to get the full zoom image height.
     * completeHeight is the completing display height plus both margins and is the height sent
     * when the state becomes COMPLETING.
     */
    private int refreshingHeight;
    private int completeHeight;
    /**
     * Never changed in this class, so the exiting step always reports a target height of 0.
     */
    private int idleHeight = 0;
    private OnAnimationListener listener;
    private int verticalMargin = 0;
    /**
     * True only between runInterceptAnim(Runnable) setting it and runInterceptAnim() or
     * resetImageViewStatus clearing it.
     */
    private boolean hasCallInterceptAnim;
    /**
     * Completion callback stored by runInterceptAnim; onLoadTerminated runs it once when the last
     * step of the completion set ends, then drops it.
     */
    private Runnable animationFinishRunnable;

    public LPTenoAnimationHeader(Context context) {
        super(context);
        init();
    }

    public LPTenoAnimationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPTenoAnimationHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The size is applied as raw pixels, not scaled sp; the call does nothing while the title view
     * is null.
     */
    public void setCompleteTextSize(int textSizePx) {
        if (tvCompleteTitle != null) {
            tvCompleteTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public void setCompleteTextBackground(int color) {
        if (tvCompleteTitle != null) {
            tvCompleteTitle.setBackgroundColor(color);
        }
    }

    public void setCompleteTextColor(int color) {
        if (tvCompleteTitle != null) {
            tvCompleteTitle.setTextColor(color);
        }
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.header_animation_pull_to_refresh_teno, this);
        rootView = findViewById(R.id.fl_root);

        zoomImageView = (ImageView) findViewById(R.id.iv_pull_zoom);
        tvCompleteTitle = (PtrTenoRefreshCompleteTextView) findViewById(R.id.tv_complete_title);
        ivAnimation = (LottieAnimationView) findViewById(R.id.iv_animation);
        // The Lottie view's own end also notifies the listener, so OnAnimationListener can receive
        // onAnimationFinish both from here and from the completion set ending.
        ivAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The StateMachine constructor already sets IDLE, so LiveData delivers that value to the
        // new observer at once, and the observer ignores it. observeForever has no lifecycle
        // owner, so the observer stays registered until finalize removes it.
        stateMachine = new StateMachine();
        stateMachine.currentState.observeForever(stateObserver);
        // Example: a 60px refreshing dimen, a 40px completing dimen and an 8px margin give
        // refreshingHeight 76 and completeHeight 56.
        refreshingHeight = getResources().getDimensionPixelSize(R.dimen.teno_pulltorefresh_header_refreshing_display_height);
        int completedHeight = getResources().getDimensionPixelSize(R.dimen.teno_pulltorefresh_header_completing_display_height);
        verticalMargin = getResources().getDimensionPixelSize(R.dimen.teno_pulltorefresh_header_vertical_margin);
        refreshingHeight += verticalMargin * 2;
        completeHeight = completedHeight + verticalMargin * 2;

        completeAnimatorHandler = new CompleteAnimatorHandler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setBackground(Drawable background) {
        // rootView is null until init has inflated the layout, so a background set before that
        // point goes to this view itself.
        if (rootView == null) {
            super.setBackground(background);
            return;
        }
        rootView.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resId) {
        rootView.setBackgroundResource(resId);
    }


    /**
     * Cancels the completion set and clears the intercept flag. It hides the loader and the zoom
     * image and sets the loader's alpha back to 1. The completion title is left alone here; of the
     * callers, only onUIReset also hides it.
     */
    private void resetImageViewStatus() {
        // cancelCompleteAnimator only cancels a set that has started. Per Animator.cancel, the set
        // then reports cancel followed by end, and that end notifies OnAnimationListener.
        cancelCompleteAnimator();
        hasCallInterceptAnim = false;
        if (ivAnimation != null) {
            ivAnimation.pauseAnimation();
            ivAnimation.clearAnimation();
            ivAnimation.setVisibility(View.GONE);
            setViewAlpha(ivAnimation, 100);
        }

        if (zoomImageView != null) {
            zoomImageView.clearAnimation();
            zoomImageView.setVisibility(View.GONE);
        }
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshStateCallback(OnRefreshStateCallback callback) {
        this.onRefreshStateCallback = callback;
    }

    /**
     * Called by the observer when the state becomes COMPLETING; does nothing when no callback is
     * set.
     */
    void onStateRefreshCompleting(int height, int time) {
        if (onRefreshStateCallback == null) {
            return;
        }
        onRefreshStateCallback.onStateRefreshCompleting(height, time);
    }

    void onStateRefreshExiting(int height, int time) {
        if (onRefreshStateCallback == null) {
            return;
        }
        onRefreshStateCallback.onStateRefreshExiting(height, time);

    }

    public interface OnAnimationListener {
        void onAnimationFinish();
    }

    public interface OnRefreshStateCallback {
        void onStateRefreshCompleting(int height, int time);

        void onStateRefreshExiting(int height, int time);
    }

    /**
     * Fires only on real changes, because setState skips equal values. The durations passed, 100
     * and 220 ms, equal the durations of animatorFromLoadedToCompleted and
     * animatorFromCompletedToIdle, whose start sets COMPLETING and EXITING.
     */
    private Observer<Byte> stateObserver = new Observer<Byte>() {
        @Override
        public void onChanged(Byte aByte) {
            byte state = stateMachine.getState();
            log(">> onChanged ++ status: ", state, " ++ ", headerViewsVisibleString(), " << ");
            if (state == STATE_REFRESH_COMPLETING) {
                onStateRefreshCompleting(completeHeight, 100);
            } else if (state == STATE_REFRESH_EXITING) {
                onStateRefreshExiting(idleHeight, 220);
            }
        }
    };

    /**
     * Any visibility value other than the three View constants reads as UNDEFINED; the result is
     * used only for log text.
     */
    private String visibleString(View v) {
        if (v == null) {
            return "NULL";
        }

        String str = "UNDEFINED";
        int visibleValue = v.getVisibility();
        if (View.VISIBLE == visibleValue) {
            str = "VISIBLE";
        } else if (View.GONE == visibleValue) {
            str = "GONE";

        } else if (View.INVISIBLE == visibleValue) {
            str = "INVISIBLE";

        }
        return str;
    }

    private String headerViewsVisibleString() {
        return String.format("zoomImageView: %s, ivAnimation: %s, tvCompleteTitle: %s",
                visibleString(zoomImageView), visibleString(ivAnimation), visibleString(tvCompleteTitle));
    }

    /**
     * Unlike onUIRefreshPrepare and onUIRefreshComplete, this also hides the completion title and
     * restores its alpha to 1.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        log(">> onUIReset ++ ", headerViewsVisibleString(), " << ");

        resetImageViewStatus();
        if (tvCompleteTitle != null) {
            tvCompleteTitle.setVisibility(View.GONE);
            setViewAlpha(tvCompleteTitle, 100);
        }
        stateMachine.setState(STATE_REFRESH_IDLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        log(">> onUIRefreshPrepare ++ ", headerViewsVisibleString(), " << ");
        stateMachine.setState(STATE_REFRESH_IDLE);
        resetImageViewStatus();
    }

    /**
     * Switches from the pull image to the loader and enters BEGING. That is the only state
     * isRefreshing accepts, so runInterceptAnim plays the completion set only after this call.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (zoomImageView != null) {
            zoomImageView.setVisibility(View.GONE);
        }

        if (ivAnimation != null) {
            ivAnimation.setVisibility(View.VISIBLE);
        }

        if (tvCompleteTitle != null) {
            tvCompleteTitle.setVisibility(View.GONE);
        }
        log(">> onUIRefreshBegin ++ ", headerViewsVisibleString(), " << ");

        stateMachine.setState(STATE_REFRESH_BEGING);
        startAnimation();
    }

    private void cancelCompleteAnimator() {
        if (completeAnimatorHandler.completeAnimator.isStarted()) {
            completeAnimatorHandler.completeAnimator.cancel();
        }
    }

    /**
     * With the state back at IDLE, a later runInterceptAnim runs its callback at once; the reset
     * also cancels a completion set that is running.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        log(">> onUIRefreshComplete ++ ", headerViewsVisibleString(), " << ");
        stateMachine.setState(STATE_REFRESH_IDLE);
        resetImageViewStatus();
    }

    /**
     * Only BEGING counts. When the completion set starts, it moves the state to LOADED, so a
     * second runInterceptAnim during the set runs its callback immediately.
     */
    private boolean isRefreshing() {
        return stateMachine.getState() == STATE_REFRESH_BEGING;
    }

    /**
     * Scales the zoom image's bottom margin and height with offsetRate, capping both at full size.
     * Example: margin 8 and refreshingHeight 76 give a full height of 60; rate 0.5 gives margin 4
     * and height 30, and rate 1 gives 8 and 60. The cast requires the image's parent to be a
     * FrameLayout.
     */
    private void locatingPullingDownView(float offsetRate) {
        int zoomImageHeight = refreshingHeight - 2 * verticalMargin;
        FrameLayout.LayoutParams lptemp = (FrameLayout.LayoutParams) zoomImageView.getLayoutParams();
        lptemp.bottomMargin = Math.min((int)(verticalMargin * offsetRate), verticalMargin);
        int imageHeightTemp = Math.min((int)(zoomImageHeight * offsetRate), zoomImageHeight);
        lptemp.height = imageHeightTemp;
        zoomImageView.setLayoutParams(lptemp);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        // Pull progress toward the refresh offset; for example, posY 100, ratio 1 and offset 200
        // give 0.5. Only the upper bound is clamped.
        float percentage = (ptrIndicator.getCurrentPosY() * ptrIndicator.getRatioOfHeaderToHeightRefresh()
                - 0f) / ptrIndicator.getOffsetToRefresh();

        if (percentage > 1) {
            percentage = 1;
        }

        if (zoomImageView != null) {
            locatingPullingDownView(percentage);
            // The zoom image is shown again only when no refresh is running and all three children
            // are hidden, so it stays out of sight while the loader or the title is showing.
            if (!isRefreshing() && ivAnimation.getVisibility() == View.GONE
                    && zoomImageView.getVisibility() == View.GONE && tvCompleteTitle.getVisibility() == View.GONE) {
                zoomImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startAnimation() {
        if (ivAnimation != null) {
            // resumeAnimation continues the Lottie animation from its current progress instead of
            // starting over.
            ivAnimation.resumeAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * observeForever has no lifecycle to detach the observer, so it is removed here when the
     * header is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        stateMachine.currentState.removeObserver(stateObserver);
    }

    /**
     * Only the text changes here; the title becomes visible, at alpha 0, when the first step of
     * the completion set ends.
     */
    @Override
    public void setText(String strings) {
      log(">> setText ++ text: ", strings, ", state: ", stateMachine.currentState.getValue(), " ++ ", headerViewsVisibleString(), " << ");
        if (tvCompleteTitle != null) {
            tvCompleteTitle.setText(strings);
        }
    }

    /**
     * Always reports an intercept animation; runInterceptAnim decides on each call whether to
     * animate or finish at once.
     */
    @Override
    public boolean hasInterceptAnim() {
        return true;
    }

    /**
     * There are three outcomes. Outside BEGING, the callback runs at once. With the inherited
     * runAnimImmediate set, the callback runs at once and the loader and set are stopped
     * afterwards. Otherwise the callback is stored and the completion set starts, so the callback
     * runs only after the final fade ends, 1400 ms later at normal animator speed.
     */
    @Override
    public void runInterceptAnim(Runnable onAnimationEnd) {
        boolean refreshing = isRefreshing();
        log(">> runInterceptAnim ++ runAnimImmediate: ", runAnimImmediate, ", isRefreshing: ", refreshing, ", state: ", stateMachine.currentState.getValue(), " ++ ", headerViewsVisibleString(), " << ");

        if (!refreshing) {
            onAnimationEnd.run();
            return;
        }
        if (runAnimImmediate) {
            onAnimationEnd.run();
            ivAnimation.pauseAnimation();
            completeAnimatorHandler.completeAnimator.cancel();
            return;
        }
        animationFinishRunnable = onAnimationEnd;

        // Both branches end in runInterceptAnim(); the second one goes through
        // checkRunInterceptAnim, which starts the set because the flag was just set.
        if (AnimatorUtils.isSystemAnimatorClose(getContext())) {
            log(">> runInterceptAnim ++ isSystemAnimatorClose: ", true, " ++ ", headerViewsVisibleString(), " << ");
            runInterceptAnim();
        } else {
            hasCallInterceptAnim = true;
            checkRunInterceptAnim();
        }
    }

    /**
     * Starts the set only while hasCallInterceptAnim is true; runInterceptAnim() clears the flag,
     * so one request starts the set at most once.
     */
    private void checkRunInterceptAnim() {
        boolean isRunningIntercept = !hasCallInterceptAnim;
        log(">> checkRunInterceptAnim ++ isRunningIntercept: ", isRunningIntercept, " ++ ", headerViewsVisibleString(), " << ");
        if (!isRunningIntercept) {
            runInterceptAnim();
        }
    }

    /**
     * Pauses the loader on its current frame, keeps the zoom image hidden and starts the set; the
     * child listeners then drive visibility and state.
     */
    private void runInterceptAnim() {
        hasCallInterceptAnim = false;
        log(">> runInterceptAnim ++ state: ", stateMachine.currentState.getValue(), " ++ ", headerViewsVisibleString(), " << ");
        if (ivAnimation != null) {
            ivAnimation.pauseAnimation();
        }
        if (zoomImageView != null) {
            zoomImageView.setVisibility(View.GONE);
        }
        completeAnimatorHandler.completeAnimator.start();
    }


    /**
     * Attached to each of the four child animators rather than to the set, so
     * processOneOfAnimatorSet can tell by identity which step started or ended. Cancel and repeat
     * events are ignored.
     */
    class EachAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            if (completeAnimatorHandler != null) {
                completeAnimatorHandler.processOneOfAnimatorSet(animation, false);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (completeAnimatorHandler != null) {
                completeAnimatorHandler.processOneOfAnimatorSet(animation, true);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Builds the completion set and also listens to the set as a whole; the set's end, which also
     * follows a cancel, notifies OnAnimationListener.
     */
    class CompleteAnimatorHandler implements Animator.AnimatorListener {
        ValueAnimator animatorFromLoadingToLoaded;
        ValueAnimator animatorFromLoadedToCompleted;
        ValueAnimator animatorInCompleted;
        ValueAnimator animatorFromCompletedToIdle;
        AnimatorSet completeAnimator;
        EachAnimatorListener animatorListener = new EachAnimatorListener();
        /**
         * Maps the animated value, running from 100 to 0, onto the loader's alpha; for example, 40
         * becomes 0.4.
         */
        ValueAnimator.AnimatorUpdateListener animatorFromLoadingToLoadedUpdater = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int temp = (int) valueAnimator.getAnimatedValue();
                ivAnimation.setAlpha(temp / 100f);
            }
        };

        /**
         * Fades the title in as the value rises from 0 to 100, using the same percent-to-alpha
         * mapping.
         */
        ValueAnimator.AnimatorUpdateListener animatorFromLoadedToCompletedUpdater = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int temp = (int) valueAnimator.getAnimatedValue();
                float alphaValue = temp / 100f;
                tvCompleteTitle.setAlpha(alphaValue);
            }
        };

        /**
         * Fades the title out as the value falls from 100 to 0.
         */
        ValueAnimator.AnimatorUpdateListener animatorFromCompletedToIdleUpdater = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int temp = (int) valueAnimator.getAnimatedValue();
                float alphaValue = temp / 100f;
                tvCompleteTitle.setAlpha(alphaValue);
            }
        };

        CompleteAnimatorHandler() {
            // The step durations are 80, 100, 1000 and 220 ms, played back to back for 1400 ms in
            // total. animatorInCompleted has no update listener: it is a 1000 ms hold while the
            // title stays fully visible.
            int duration = 80;
            animatorFromLoadingToLoaded = ValueAnimator.ofInt(100, 0);
            animatorFromLoadingToLoaded.setDuration(duration);
            animatorFromLoadingToLoaded.setRepeatCount(0);
            animatorFromLoadingToLoaded.removeAllUpdateListeners();
            animatorFromLoadingToLoaded.addUpdateListener(animatorFromLoadingToLoadedUpdater);
            animatorFromLoadingToLoaded.removeAllListeners();
            animatorFromLoadingToLoaded.addListener(animatorListener);
            duration = 100;
            animatorFromLoadedToCompleted = ValueAnimator.ofInt(0, 100);
            animatorFromLoadedToCompleted.setDuration(duration);
            animatorFromLoadedToCompleted.setRepeatCount(0);
            animatorFromLoadedToCompleted.removeAllUpdateListeners();
            animatorFromLoadedToCompleted.addUpdateListener(animatorFromLoadedToCompletedUpdater);
            animatorFromLoadedToCompleted.removeAllListeners();
            animatorFromLoadedToCompleted.addListener(animatorListener);
            duration = 1000;
            animatorInCompleted = ValueAnimator.ofInt(0, 100);
            animatorInCompleted.setDuration(duration);
            animatorInCompleted.setRepeatCount(0);
            animatorInCompleted.removeAllListeners();
            animatorInCompleted.addListener(animatorListener);
            duration = 220;
            animatorFromCompletedToIdle = ValueAnimator.ofInt(100, 0);
            animatorFromCompletedToIdle.setDuration(duration);
            animatorFromCompletedToIdle.setRepeatCount(0);
            animatorFromCompletedToIdle.removeAllUpdateListeners();
            animatorFromCompletedToIdle.addUpdateListener(animatorFromCompletedToIdleUpdater);

            animatorFromCompletedToIdle.removeAllListeners();
            animatorFromCompletedToIdle.addListener(animatorListener);

            completeAnimator = new AnimatorSet();
            completeAnimator.playSequentially(animatorFromLoadingToLoaded, animatorFromLoadedToCompleted, animatorInCompleted, animatorFromCompletedToIdle);
            completeAnimator.addListener(this);
        }

        /**
         * Sets visibility and alpha at each step boundary, so the views are correct before the
         * first update frame arrives. As each step starts, it moves the state to LOADED,
         * COMPLETING, COMPLETED and then EXITING, and it sets IDLE when the last step ends. The
         * zoom image is hidden on every call, and an animator outside the set is only logged as
         * INVALID.
         */
        void processOneOfAnimatorSet(Animator animation, boolean end) {
            String algName = "INVALID";
            zoomImageView.setVisibility(View.GONE);
            if (animatorFromLoadingToLoaded == animation) {
                algName = ("animatorFromLoadingToLoaded <end: " + end + ">");
                if (end) {
                    // The title is made visible at alpha 0 so the next step can fade it in; the
                    // loader is hidden and its alpha restored for the next refresh.
                    tvCompleteTitle.setAlpha(0f);
                    tvCompleteTitle.setVisibility(View.VISIBLE);
                    ivAnimation.setVisibility(View.GONE);
                    ivAnimation.setAlpha(1f);
                } else {
                    tvCompleteTitle.setVisibility(View.GONE);
                    ivAnimation.setAlpha(1f);
                    ivAnimation.setVisibility(View.VISIBLE);
                    stateMachine.setState(STATE_REFRESH_LOADED);
                }
            } else if (animatorFromLoadedToCompleted == animation) {
                algName = ("animatorFromLoadedToCompleted <end: " + end + ">");
                if (end) {
                    ivAnimation.setVisibility(View.GONE);
                    tvCompleteTitle.setVisibility(View.VISIBLE);
                    tvCompleteTitle.setAlpha(1f);
                } else {
                    ivAnimation.setVisibility(View.GONE);
                    ivAnimation.setAlpha(1f);
                    tvCompleteTitle.setAlpha(0f);
                    tvCompleteTitle.setVisibility(View.VISIBLE);
                    stateMachine.setState(STATE_REFRESH_COMPLETING);
                }
            } else if (animatorInCompleted == animation) {
                algName = ("animatorInCompleted <end: " + end + ">");
                if (!end) {
                    stateMachine.setState(STATE_REFRESH_COMPLETED);
                }
            } else if (animatorFromCompletedToIdle == animation) {
                algName = ("animatorFromCompletedToIdle <end: " + end + ">");
                if (end) {
                    ivAnimation.setVisibility(View.GONE);
                    tvCompleteTitle.setVisibility(View.GONE);
                    tvCompleteTitle.setAlpha(0f);
                    stateMachine.setState(STATE_REFRESH_IDLE);
                    onLoadTerminated();
                } else {
                    tvCompleteTitle.setVisibility(View.VISIBLE);
                    tvCompleteTitle.setAlpha(1f);
                    ivAnimation.setVisibility(View.GONE);
                    stateMachine.setState(STATE_REFRESH_EXITING);
                }
            }
            slog(false, ">> processOneOfAnimatorSet ++ ", algName, " << ");

        }


        /**
         * Runs the stored completion callback once and clears it, and does nothing if
         * runInterceptAnim stored none. The caller has already set IDLE, so the setState call here
         * changes nothing.
         */
        private void onLoadTerminated() {
            if (animationFinishRunnable == null) {
                return;
            }
            stateMachine.setState(STATE_REFRESH_IDLE);
            animationFinishRunnable.run();
            animationFinishRunnable = null;
        }


        @Override//animation是 completeAnimator
        public void onAnimationStart(Animator animation) {
            slog(false, ">> onAnimationStart ++ ", this.getClass().getSimpleName(), " << ");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            log(false, ">> onAnimationEnd ++ ", this.getClass().getSimpleName(), " << ");
            if (listener != null) {
                listener.onAnimationFinish();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            log(false, ">> onAnimationCancel ++ ", this.getClass().getSimpleName(), " << ");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            slog(false, ">> onAnimationRepeat ++ ", this.getClass().getSimpleName(), " << ");
        }
    }

    /**
     * Keeps the state in MutableLiveData so that changes reach stateObserver. setValue must run on
     * the main thread, and setState writes only when the value differs, so observers never see a
     * repeated state.
     */
    class StateMachine {
        MutableLiveData<Byte> currentState = new MutableLiveData<>();

        StateMachine() {
            currentState.setValue(STATE_REFRESH_IDLE);
        }

        void setState(byte newState) {
            byte state = getState();
            if (state != newState) {
                currentState.setValue(newState);
            }
        }

        byte getState() {
            Byte state = currentState.getValue();
            // -1 is returned when no value is held and matches none of the state constants.
            return state == null ? (byte) -1 : state.byteValue();
        }
    }

    private StateMachine stateMachine;
    private OnRefreshStateCallback onRefreshStateCallback;

    /**
     * Alpha is given in percent from 0 to 100, so 100 becomes 1.0f; null views are ignored.
     */
    void setViewAlpha(View view, int alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha / 100f);
    }
}
