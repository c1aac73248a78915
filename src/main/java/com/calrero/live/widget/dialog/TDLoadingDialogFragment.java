/*
 * Shows a dialog with a text message beside an image that spins without stopping. The Builder
 * holds the message text, and createDialog hands back a new fragment that reads it. initView finds
 * the two views, initParam writes the text and starts the spin, and onDestroyView stops it.
 */
package com.calrero.live.widget.dialog;

import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.live.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class TDLoadingDialogFragment extends LPBaseDialogFragment<TDLoadingDialogFragment.Builder> {

    private ImageView ivLoading;
    private TextView tvMsg;
    /**
     * Kept so onDestroyView can cancel the animator that playAnimation starts.
     */
    private ObjectAnimator animator;

    @Override
    protected int onLayoutId() {
        return R.layout.live_base_loading_dialog;
    }

    @Override
    protected void initView() {
        ivLoading = findView(R.id.iv_loading);
        tvMsg = findView(R.id.tv_content);

    }

    /**
     * Relies on initView having run first, since tvMsg and ivLoading are assigned there.
     */
    @Override
    protected void initParam() {
        tvMsg.setText(builder.loadingContent);
        playAnimation();
    }


    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from the default config with the dim amount set to 0, so the screen behind is not
        // darkened.
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1)
                .setDimAmount(0.f)
                .setWidthPercent(0.f)
                .setHorizontalDistanceDp(-1);
    }

    @Override
    public void onDestroyView() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDestroyView();
    }

    private void playAnimation() {
        // The rotation ends at 359 so the last frame does not repeat the 0 angle that the next
        // loop starts at.
        animator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0, 359);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing with a 1000 ms duration gives one even full turn per second.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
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
            this.loadingContent = "正在加载";
        }

        @Override
        protected TDLoadingDialogFragment createDialog() {
            return new TDLoadingDialogFragment();
        }

    }
}
