/*
 * Builds and shows a dialog with a title, body text and up to two buttons. RecruitBuilder collects
 * the texts, button labels and optional click listeners, and createDialog returns a new
 * RecruitLPDialogStyleC that reads those values through the shared builder field. initParam fills
 * the views that initView looks up, so initView must run first. The title appears only when it is
 * non-empty, and whether it appears sets the body's top margin. The body's alignment is chosen
 * after layout from its line count, and a button click goes to the builder's listener if one is
 * set, otherwise to a method that dismisses the dialog.
 */
package com.calrero.recruit.widget.alert.type;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.alert.core.RecruitBaseDialogBuilder;
import com.calrero.recruit.widget.alert.core.RecruitBaseDialogConfig;
import com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment;
import com.calrero.recruit.widget.alert.core.RecruitLPBaseDialogBuilder;
import com.calrero.recruit.widget.alert.core.RecruitLPBaseDialogFragment;
import com.calrero.recruit.widget.button.RecruitCustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 样式C
 */

public class RecruitLPDialogStyleC extends RecruitLPBaseDialogFragment<RecruitLPDialogStyleC.RecruitBuilder> {
    protected RecruitCustomButton bottomLeftBtn;
    protected RecruitCustomButton bottomRightBtn;
    protected TextView tvTitle;
    protected TextView tvContent;

    @Override
    protected int onLayoutId() {
        return R.layout.recruit_layout_lp_base_dialog_style_c;
    }

    @Override
    protected void initView() {
        // Runs the base setup before looking up this layout's views, then routes both buttons to
        // this fragment's onClick.
        super.initView();
        tvTitle = findView(R.id.tv_title);
        tvContent = findView(R.id.tv_content);
        bottomLeftBtn = findView(R.id.btn_left);
        bottomRightBtn = findView(R.id.btn_right);
        bottomLeftBtn.setOnClickListener(this);
        bottomRightBtn.setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Without a builder, the views keep the text they were inflated with.
        if (builder == null) {
            return;
        }

        // A null or empty title is set to GONE, so the title takes no space.
        if (TextUtils.isEmpty(builder.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(builder.title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        tvContent.setText(builder.content);

        // The margin uses the same emptiness test as the title: with a null title the body gets a
        // 36dp top margin instead of 14dp.
        resetContentMargin(!TextUtils.isEmpty(builder.title));
        resetContentViewGravity();

        bottomRightBtn.setText(builder.bottomRightBtnContent);
        // In single-button mode the left label is never applied, while the right label is set in
        // both modes.
        if (builder.isOneBtn) {
            bottomLeftBtn.setVisibility(View.GONE);
        } else {
            bottomLeftBtn.setText(builder.bottomLeftBtnContent);
        }
    }

    @Override
    protected RecruitBaseDialogConfig onConfigBuild() {
        return RecruitBaseDialogConfig.getDefaultConfig().setWindowAnimation(-1);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // A failure in the tracking hook is swallowed, so the button action below still runs.
            AspectExecution.onViewClick(v);
        } catch (Exception ignore) {
        }
        // A listener set on the builder replaces the default handling completely, so it must
        // dismiss the dialog itself if that is wanted.
        if (R.id.btn_left == v.getId()) {
            if (null != builder && null != builder.bottomLeftBtnClickListener) {
                builder.bottomLeftBtnClickListener.OnBtnClick(this, v);
            } else {
                onBottomLeftBtnClick(this, v);
            }
        } else if (R.id.btn_right == v.getId()) {
            if (null != builder && null != builder.bottomRightBtnClickListener) {
                builder.bottomRightBtnClickListener.OnBtnClick(this, v);
            } else {
                onBottomRightBtnClick(this, v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected void resetContentMargin(boolean hasTitle) {
        if (null == tvContent) {
            return;
        }

        // The cast requires the body's direct parent to be a LinearLayout, and setLayoutParams
        // afterwards makes the view apply the changed margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        if (hasTitle) {
            layoutParams.topMargin = dp2px(14);
        } else {
            layoutParams.topMargin = dp2px(36);
        }
        tvContent.setLayoutParams(layoutParams);
    }

    protected void resetContentViewGravity() {
        if (null == tvContent) {
            return;
        }

        // Posting delays the check until the text has been laid out, because getLineCount returns
        // 0 before a layout exists.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                // Up to two lines are centred, and three or more switch to start alignment, so a
                // four-line message reads left-aligned.
                if (tvContent.getLineCount() > 2) {
                    tvContent.setGravity(Gravity.START);
                } else {
                    tvContent.setGravity(Gravity.CENTER);
                }
            }
        });
    }


    /**
     * Runs only when no left listener is set; subclasses can override it, and here it just closes
     * the dialog.
     */
    protected void onBottomLeftBtnClick(DialogFragment dialogFragment, View view) {
        safeDismiss();
    }

    protected void onBottomRightBtnClick(DialogFragment dialogFragment, View view) {
        safeDismiss();
    }

    public static class RecruitBuilder extends RecruitLPBaseDialogBuilder<RecruitBuilder> {
        private CharSequence title;
        private CharSequence content;
        private boolean isOneBtn = false;
        private CharSequence bottomLeftBtnContent;
        private CharSequence bottomRightBtnContent;
        /**
         * Each listener receives the dialog and the clicked view, and leaving one null falls back
         * to dismissing.
         */
        private RecruitBaseDialogBuilder.OnBaseDialogBtnClickListener bottomLeftBtnClickListener;
        private RecruitBaseDialogBuilder.OnBaseDialogBtnClickListener bottomRightBtnClickListener;

        public RecruitBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public RecruitBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public RecruitBuilder setOneBtn(boolean oneBtn) {
            isOneBtn = oneBtn;
            return this;
        }

        public RecruitBuilder setBottomLeftBtnContent(CharSequence bottomLeftBtnContent) {
            this.bottomLeftBtnContent = bottomLeftBtnContent;
            return this;
        }

        public RecruitBuilder setBottomRightBtnContent(CharSequence bottomRightBtnContent) {
            this.bottomRightBtnContent = bottomRightBtnContent;
            return this;
        }

        public RecruitBuilder setBottomLeftBtnClickListener(RecruitBaseDialogBuilder.OnBaseDialogBtnClickListener bottomLeftBtnClickListener) {
            this.bottomLeftBtnClickListener = bottomLeftBtnClickListener;
            return this;
        }

        public RecruitBuilder setBottomRightBtnClickListener(RecruitBaseDialogBuilder.OnBaseDialogBtnClickListener bottomRightBtnClickListener) {
            this.bottomRightBtnClickListener = bottomRightBtnClickListener;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // Supplies cancel and confirm as default button labels on top of the base defaults.
            bottomLeftBtnContent = "取消";
            bottomRightBtnContent = "确定";
        }

        @Override
        protected RecruitBaseDialogFragment createDialog() {
            return new RecruitLPDialogStyleC();
        }
    }
}
