/*
 * Shows a non-cancellable-looking loading dialog: an image that spins forever beside a message
 * taken from the Builder. The Builder sets the message, which defaults to "正在加载", and creates the
 * fragment. initView finds the two views, and then initParam sets the text and starts the
 * rotation. onDestroyView stops the animator so the endless animation does not outlive the view.
 */
package com.calrero.widget.basedialogfragment.type;

import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.widget.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 加载窗
 */
public class LoadingDialogFragment extends LPBaseDialogFragment<LoadingDialogFragment.Builder> {
    private ImageView ivLoading;
    private TextView tvMsg;
    private ObjectAnimator loadingAnimator;

    @Override
    protected int onLayoutId() {
        return R.layout.layout_dialog_loading;
    }

    @Override
    protected void initView() {
        ivLoading = (ImageView) findView(R.id.iv_loading);
        tvMsg = (TextView) findView(R.id.tv_content);
    }

    @Override
    protected void initParam() {
        tvMsg.setText(builder.loadingContent);

        playAnimation();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from the shared default config and overrides the window animation, dim amount,
        // width percent and horizontal distance. The dim amount of 0 leaves the screen behind
        // undimmed.
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1)
                .setDimAmount(0.0f)
                .setWidthPercent(0.0f)
                .setHorizontalDistanceDp(-1);
    }

    public static class Builder extends LPBaseDialogBuilder<Builder> {
        private CharSequence loadingContent;

        public Builder setLoadingContent(CharSequence loadingContent) {
            this.loadingContent = loadingContent;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // The default is applied here, so callers only need setLoadingContent to change it.
            loadingContent = "正在加载";
        }

        @Override
        protected LoadingDialogFragment createDialog() {
            return new LoadingDialogFragment();
        }
    }

    private void playAnimation() {
        // The rotation runs from 0 to 359 rather than 360, because 360 equals 0 and would repeat a
        // frame at each loop.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivLoading, "rotation", new float[]{0.0f, 359.0f});
        // The repeat count is INFINITE, so the animation never ends by itself and must be
        // cancelled in onDestroyView.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
        // The animator is kept in a field only so that onDestroyView can cancel it.
        loadingAnimator = animator;
    }

    @Override
    public void onDestroyView() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            // The field is cleared so that a later onDestroyView does not cancel an animator that
            // has already been stopped.
            loadingAnimator = null;
        }
        super.onDestroyView();
    }

}
