/*
 * Loading indicator that inflates one layout holding a Lottie animation, two spinner images and a
 * message text, and shows one of the three indicators at a time. The constructor reads the
 * LPTenoLoadingType attribute to choose the first one and gives both spinners the brand progress
 * drawable. showLoading switches the visible indicator: it cancels any earlier spinner rotation,
 * then either starts an endless rotation on the visible spinner or resumes the Lottie animation.
 */
package com.ellaria.uicomponent.widget.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.view.AutoTlogFrameLayout;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.ColorBrandUtil;

/**
 * 自定义加载中
 */
public class LPTenoLoadingView extends AutoTlogFrameLayout {

    private View loadingView;

    public Context mContext;

    // 转圈,上下结构
    private ImageView mUpLoadingIv;
    // 转圈,左右结构
    private ImageView mLeftLoadingIv;
    // 正常显示 大图片
    private LottieAnimationView mNormalLottieView;
    // 提示信息
    protected TextView mLoadingTextTv;
    // 当前转圈动画
    private ObjectAnimator mRotationAnimator;

    public LPTenoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // Views must be inflated and looked up before initType, which sets their visibility and
        // images.
        initData();
        initType(attrs);
    }

    private void initType(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LPTenoLoadingView);
        // Values are 1 Lottie, 2 left-right spinner and 3 top-bottom spinner, with 1 as the
        // default; they don't follow the enum's order, and any other value keeps the inflated
        // layout's visibility. No animation starts here.
        int type = ta.getInt(R.styleable.LPTenoLoadingView_LPTenoLoadingType, 1);
        setTypeContent(type);
        ta.recycle();

        // Both spinners get the drawable whatever type is shown, and showLoading sets no image.
        mUpLoadingIv.setImageResource(ColorBrandUtil.getProgressDrawable());
        mLeftLoadingIv.setImageResource(ColorBrandUtil.getProgressDrawable());
    }

    private void setTypeContent(int type) {
        switch (type) {
            case 1:
                // 大图片
                showNormalLoading();
                break;
            case 2:
                // 左右转圈
                showLeftLoading();
                break;
            case 3:
                // 上下转圈
                showUpLoading();
                break;
        }
    }

    private void initData() {
        loadingView = inflate(mContext, R.layout.teno_view_lp_loading, null);
        addView(loadingView);
        initView(this);
    }

    public void setMessage(String str) {
        // A missing text view, or a string that StringUtils.isEmpty reports empty, leaves the
        // current text in place.
        if (mLoadingTextTv == null || StringUtils.isEmpty(str)) {
            return;
        }
        mLoadingTextTv.setText(str);
    }

    private void initView(View v) {
        mUpLoadingIv = v.findViewById(R.id.lp_loading_up_iv);
        mNormalLottieView = v.findViewById(R.id.lp_loading_lottie);
        mLeftLoadingIv = v.findViewById(R.id.lp_loading_left_iv);
        mLoadingTextTv = v.findViewById(R.id.lp_loading_tv);
    }

    private void addLoadingListener() {
        // The top-bottom spinner wins when both are visible; if neither is visible, no animator
        // starts and mRotationAnimator stays null.
        ImageView imageV = null;
        if (mUpLoadingIv != null && mUpLoadingIv.getVisibility() == VISIBLE) {
            imageV = mUpLoadingIv;
        } else if (mLeftLoadingIv != null && mLeftLoadingIv.getVisibility() == VISIBLE) {
            imageV = mLeftLoadingIv;
        }

        if (imageV != null) {
            // One turn every 500 ms, repeating forever at constant speed; setAutoCancel stops any
            // other running ObjectAnimator on the same view and property when this one starts.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageV, "rotation", 0, 359.99f).setDuration(500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setAutoCancel(true);
            animator.start();
            mRotationAnimator = animator;
        }
    }

    private void addLottieListener() {
        // Clearing first keeps repeated NORMAL calls from piling up listeners; every callback of
        // the added listener is empty.
        mNormalLottieView.removeAllAnimatorListeners();
        mNormalLottieView.addAnimatorListener(new Animator.AnimatorListener() {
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

            }
        });
    }

    /**
     * clearAnimation stops only View animations. The previous rotation ObjectAnimator is
     * cancelled explicitly.
     */
    public void showLoading(LPTenoLoadingEnum loadingType) {
        // Runs for every type, null included, so switching to Lottie stops the spinner; a null
        // type changes no visibility.
        if (mRotationAnimator != null) {
            mRotationAnimator.cancel();
            mRotationAnimator = null;
        }
        if (mLeftLoadingIv != null) {
            mLeftLoadingIv.clearAnimation();
        }
        if (mUpLoadingIv != null) {
            mUpLoadingIv.clearAnimation();
        }
        if (loadingType == LPTenoLoadingEnum.NORMAL) {
            showNormalLoading();
            // resumeAnimation continues from the current frame rather than restarting.
            mNormalLottieView.resumeAnimation();
            addLottieListener();
        } else if (loadingType == LPTenoLoadingEnum.UP_LOADING) {
            showUpLoading();
            addLoadingListener();
        } else if (loadingType == LPTenoLoadingEnum.LEFT_LOADING) {
            showLeftLoading();
            addLoadingListener();
        }
    }

    /**
     * Each show method makes one of the three indicator views visible and hides the other two with
     * GONE.
     */
    private void showLeftLoading() {
        mNormalLottieView.setVisibility(GONE);
        mUpLoadingIv.setVisibility(GONE);
        mLeftLoadingIv.setVisibility(VISIBLE);
    }

    private void showUpLoading() {
        mNormalLottieView.setVisibility(GONE);
        mUpLoadingIv.setVisibility(VISIBLE);
        mLeftLoadingIv.setVisibility(GONE);
    }

    private void showNormalLoading() {
        mNormalLottieView.setVisibility(VISIBLE);
        mUpLoadingIv.setVisibility(GONE);
        mLeftLoadingIv.setVisibility(GONE);
    }

}
