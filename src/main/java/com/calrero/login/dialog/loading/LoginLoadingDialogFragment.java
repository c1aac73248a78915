/*
 * Loading dialog that shows a message beside a spinning image. The Builder holds the message,
 * which gets a fixed default in initDefaultConfig. initView finds the views and initParam uses
 * them to set the text and start the rotation, so initView has to run first. onDestroyView cancels
 * the endless animation.
 */
package com.calrero.login.dialog.loading;

import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.login.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class LoginLoadingDialogFragment extends LPBaseDialogFragment<LoginLoadingDialogFragment.Builder> {

    private ImageView ivLoading;
    private TextView tvMsg;
    /**
     * Kept so onDestroyView can cancel the rotation; it repeats infinitely and would not stop on
     * its own.
     */
    private ObjectAnimator loadingAnimator;

    @Override
    protected int onLayoutId() {
        return R.layout.login_layout_dialog_loading;
    }

    @Override
    protected void initView() {
        ivLoading = findView(R.id.iv_loading);
        tvMsg = findView(R.id.tv_content);
    }

    @Override
    protected void initParam() {
        tvMsg.setText(builder.loadingContent);
        playAnimation();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1)
                .setDimAmount(0.0F)
                .setWidthPercent(0.0F)
                .setHorizontalDistanceDp(-1);
    }


    /**
     * Builder holding the dialog's message; createDialog supplies a fresh fragment instance.
     */
    public static class Builder extends LPBaseDialogBuilder<Builder> {
        private CharSequence loadingContent;

        public Builder setLoadingContent(CharSequence loadingContent) {
            this.loadingContent = loadingContent;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // Default message; a call to setLoadingContent after this replaces it.
            loadingContent = "正在加载";
        }

        @Override
        protected LoginLoadingDialogFragment createDialog() {
            return new LoginLoadingDialogFragment();
        }
    }


    private void playAnimation() {
        // Ends at 359 rather than 360 so the last frame does not repeat the first when the loop
        // restarts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0, 359);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // With INFINITE repeats and a linear interpolator, this gives one full turn per second at
        // constant speed.
        animator.setDuration(1000);
        animator.start();
        loadingAnimator = animator;
    }

    @Override
    public void onDestroyView() {
        // Null when initParam never ran; it is cleared after cancelling so a second call does
        // nothing.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        super.onDestroyView();
    }

}
