/*
 * Concrete confirm dialog with a title, a content text and two bottom buttons, all configured
 * through its nested Builder, which creates it. initView binds the views and gives each button a
 * click handler that calls a click hook, then either the builder's listener for that button or an
 * overridable method that calls safeDismiss. initParam then fills the views: it hides an empty
 * title, sets the content's top margin to match, defers choosing the content's alignment until its
 * line count is known, and hides the left button in one-button mode.
 */
package com.calrero.widget.basedialogfragment.type;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * desc   : style C
 */
public class LPDialogStyleC extends LPBaseDialogFragment<LPDialogStyleC.Builder> {

    protected TextView tvTitle, tvContent, tvBottomLeft, tvBottomRight;
    protected View dividerLine;

    @Override
    protected int onLayoutId() {
        return R.layout.layout_lp_base_dialog_style_c;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findView(R.id.tv_title);
        tvContent = findView(R.id.tv_content);
        tvBottomLeft = findView(R.id.tvBottomLeft);
        tvBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exceptions from the click hook are swallowed so the tap still reaches the
                // listener below.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // A builder listener takes the place of onBottomLeftBtnClick, so the default
                // safeDismiss does not run and the listener must close the dialog itself if
                // wanted.
                if (builder.bottomLeftBtnClickListener != null) {
                    builder.bottomLeftBtnClickListener.OnBtnClick(LPDialogStyleC.this, v);
                } else {
                    onBottomLeftBtnClick(LPDialogStyleC.this, v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvBottomRight = findView(R.id.tvBottomRight);
        tvBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (builder.bottomRightBtnClickListener != null) {
                    builder.bottomRightBtnClickListener.OnBtnClick(LPDialogStyleC.this, v);
                } else {
                    onBottomRightBtnClick(LPDialogStyleC.this, v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dividerLine = findView(R.id.dividerLine);

    }

    @Override
    protected void initParam() {
        super.initParam();
        // TextUtils.isEmpty treats null and empty text alike, so a title that was never set leaves
        // the title view hidden.
        if (TextUtils.isEmpty(builder.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(builder.title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvContent.setText(builder.content);
        // Runs after the title decision so the spacing matches it: 14dp under a shown title, 36dp
        // from the top when there is none.
        resetContentMargin(!TextUtils.isEmpty(builder.title));
        //判断内容是1行还是多行
        resetContentViewGravity();
        tvBottomRight.setText(builder.bottomRightBtnContent);
        // The right button is always shown with its label; only the left button depends on
        // isOneBtn.
        if (builder.isOneBtn) {
            tvBottomLeft.setVisibility(View.GONE);
        } else {
            tvBottomLeft.setText(builder.bottomLeftBtnContent);
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from the shared default config and changes only the window animation setting.
        return BaseDialogConfig.getDefaultConfig().setWindowAnimation(-1);
    }

    /**
     * 重置内容布局 margin
     */
    protected void resetContentMargin(boolean hasTitle) {
        if (tvContent == null) return;
        // The cast requires the content view to sit in a LinearLayout; setting the params back
        // afterwards makes the new margin take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        if (hasTitle) {
            layoutParams.topMargin = dp2px(14);
        } else {
            layoutParams.topMargin = dp2px(36);
        }
        tvContent.setLayoutParams(layoutParams);
    }

    /**
     * 重置内容布局 gravity
     */
    protected void resetContentViewGravity() {
        if (tvContent == null) return;
        // Posted because getLineCount is only meaningful once the text view has been laid out.
        // Content that wraps to three lines is start-aligned, while one or two lines stay
        // centered.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                if (tvContent.getLineCount() > 2) {
                    tvContent.setGravity(Gravity.START);
                } else {
                    tvContent.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    /**
     * 点击左边按钮 默认为取消
     */
    protected void onBottomLeftBtnClick(DialogFragment dialog, View v) {
        // Runs only when the builder has no left listener; subclasses override this to change the
        // default.
        safeDismiss();
    }

    /**
     * 点击右边按钮 默认关闭弹窗
     */
    protected void onBottomRightBtnClick(DialogFragment dialog, View v) {
        safeDismiss();
    }


    /**
     * Collects the texts, the one-button flag and the two click listeners; each setter returns the
     * builder for chaining, and createDialog yields a new LPDialogStyleC that reads these fields
     * directly.
     */
    public static class Builder extends LPBaseDialogBuilder<Builder> {

        private CharSequence title;
        private CharSequence content;
        /**
         * 左边按钮文案
         */
        private CharSequence bottomLeftBtnContent;
        /**
         * 右边按钮文案
         */
        private CharSequence bottomRightBtnContent;
        /**
         * 是否只有一个按钮
         */
        private boolean isOneBtn = false;

        /**
         * 点击监听
         */
        private BaseDialogBuilder.OnBaseDialogBtnClickListener bottomLeftBtnClickListener;
        private BaseDialogBuilder.OnBaseDialogBtnClickListener bottomRightBtnClickListener;


        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * When true, initParam hides the left button, so its label and listener go unused.
         */
        public Builder setOneBtn(boolean isOneBtn) {
            this.isOneBtn = isOneBtn;
            return this;
        }

        public Builder setBottomLeftBtnContent(CharSequence bottomLeftBtnContent) {
            this.bottomLeftBtnContent = bottomLeftBtnContent;
            return this;
        }

        public Builder setBottomRightBtnContent(CharSequence bottomRightBtnContent) {
            this.bottomRightBtnContent = bottomRightBtnContent;
            return this;
        }

        public Builder setBottomLeftBtnClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener bottomLeftBtnClickListener) {
            this.bottomLeftBtnClickListener = bottomLeftBtnClickListener;
            return this;
        }

        public Builder setBottomRightBtnClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener bottomRightBtnClickListener) {
            this.bottomRightBtnClickListener = bottomRightBtnClickListener;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // Default labels for the two buttons, cancel and confirm.
            this.bottomLeftBtnContent = "取消";
            this.bottomRightBtnContent = "确定";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPDialogStyleC();
        }
    }
}
