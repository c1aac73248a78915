/*
 * Shows a modal loading indicator: a message next to an icon that spins endlessly while the
 * dialog's view exists. The Builder holds only the message text. initView finds the icon and text,
 * initParam sets the text and starts the rotation, and onDestroyView stops it.
 */
package com.calrero.base.widget.dialog.type;

import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.calrero.base.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.nineoldandroids.animation.ObjectAnimator;

public class TDLoadingDialogFragment extends LPBaseDialogFragment<TDLoadingDialogFragment.Builder> {
    private ImageView ivLoading;

    private TextView tvMsg;

    /**
     * Created in playAnimation, then cancelled and cleared in onDestroyView, so the infinite
     * animation does not keep running against a destroyed view.
     */
    private ObjectAnimator rotate;

    @Override
    @LayoutRes
    protected int onLayoutId() {
        return R.layout.base_loading_dialog;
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
            loadingContent = "正在加载";
        }

        @Override
        protected TDLoadingDialogFragment createDialog() {
            return new TDLoadingDialogFragment();
        }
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
        // Starts from the shared default config and overrides the animation, dim, width and
        // horizontal distance; a dim amount of 0 leaves the background undimmed.
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1)
                .setDimAmount(0f)
                .setWidthPercent(0)
                .setHorizontalDistanceDp(-1);
    }

    @Override
    public void onDestroyView() {
        if (rotate != null) {
            rotate.cancel();
            rotate = null;
        }
        super.onDestroyView();
    }
    private void playAnimation() {
        // Rotates from 0 to 359 rather than 360, so the last and first frames of each repeat are
        // not the same angle. At 1000 ms per turn with a linear interpolator, the spin is a steady
        // one revolution per second.
        rotate = ObjectAnimator.ofFloat(ivLoading, "rotation", 0, 359);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.start();
    }
}
