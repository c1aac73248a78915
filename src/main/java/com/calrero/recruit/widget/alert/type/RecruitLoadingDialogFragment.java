/*
 * Shows a loading message beside an image that spins without end. Builder holds the message, which
 * defaults to a loading text, and createDialog returns a new fragment that reads it. initParam
 * sets the text and starts the rotation. closeDialog and onDestroyView both cancel the animator
 * and clear the field, so whichever runs first stops it and the other skips it.
 */
package com.calrero.recruit.widget.alert.type;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.alert.core.RecruitBaseDialogConfig;
import com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment;
import com.calrero.recruit.widget.alert.core.RecruitLPBaseDialogBuilder;
import com.calrero.recruit.widget.alert.core.RecruitLPBaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * ================================================
 * 描    述： 加载提示dialog
 * ================================================
 */

public class RecruitLoadingDialogFragment extends RecruitLPBaseDialogFragment<RecruitLoadingDialogFragment.Builder> {
    private ImageView ivLoading;
    private TextView tvMsg;
    private ObjectAnimator rotation;

    @Override
    protected int onLayoutId() {
        return R.layout.layout_dialog_loading;
    }

    @Override
    protected void initView() {
        // Unlike style C, this does not call the base initView and attaches no click listener.
        ivLoading = findView(R.id.iv_loading);
        tvMsg = findView(R.id.tv_content);
    }

    @Override
    protected void initParam() {
        // With no builder the message keeps the layout's text, but the spinner still starts.
        if (null != builder) {
            tvMsg.setText(builder.loadingContent);
        }
        playAnimation();
    }

    @Override
    protected RecruitBaseDialogConfig onConfigBuild() {
        return RecruitBaseDialogConfig.getDefaultConfig().setWindowAnimation(-1).setDimAmount(0.f)
                .setHorizontalDistanceDp(-1);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception ignore) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void playAnimation() {
        //属性动画使图片自由旋转
        rotation = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        // One full turn per second at even speed, repeating until it is cancelled on close or view destruction.
        rotation.setDuration(1000);
        rotation.start();
    }

    public void closeDialog() {
        try {
            if (rotation != null) {
                rotation.cancel();
                rotation = null;
            }
            // Allowing state loss lets this close even after the host has saved its state, and any
            // exception is dropped, so callers need no error handling.
            dismissAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the infinite animator from outliving the view it rotates.
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        super.onDestroyView();
    }

    public static class Builder extends RecruitLPBaseDialogBuilder<Builder> {

        private CharSequence loadingContent;

        public Builder setLoadingContent(CharSequence loadingContent) {
            this.loadingContent = loadingContent;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            loadingContent = "正在加载";
        }

        @Override
        protected RecruitBaseDialogFragment createDialog() {
            return new RecruitLoadingDialogFragment();
        }
    }
}
