/*
 * Shows a popup with two image-and-text rows and one button that closes it. The rows are filled in
 * initView from values stored on the Builder through its setters. The Builder's createDialog
 * supplies a new fragment, and initView reads the builder fields from that fragment. The button
 * dismisses the popup with safeDismiss.
 */
package com.calrero.resume.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.popup.LPTenoPopup;
import com.ellaria.uicomponent.widget.popup.LPTenoPopupBuilder;

/**
 * 投简历前的权限弹窗
 */
public class ResPrivacyTipDialogFragment extends LPTenoPopup<ResPrivacyTipDialogFragment.Builder> {


    @Override
    protected int onStyleContentViewLayoutId() {
        return R.layout.resume_dialog_apply_privacy;
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView ivFirst = findView(R.id.ivFirst);
        // The drawable is set before the ratio helper runs, so the helper works on an image view
        // that already holds its image.
        ivFirst.setImageResource(builder.firstImg);
        BaseUtils.loadImageWithRatioByWidth(ivFirst);

        TextView tvFirst = findView(R.id.tvFirst);
        tvFirst.setText(builder.firstContent);

        ImageView ivTwo = findView(R.id.ivTwo);
        ivTwo.setImageResource(builder.secondImg);
        BaseUtils.loadImageWithRatioByWidth(ivTwo);

        TextView tvTwo = findView(R.id.tvTwo);
        tvTwo.setText(builder.secondContent);

        LPTenoButton btnOk = findView(R.id.btnOk);
        // The click body is wrapped in the network and analytics instrumentation calls. An
        // exception from the analytics hook is swallowed, so dismissal still happens.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * The setters return the Builder so calls can be chained. initView reads the fields directly,
     * so any row left unset shows a zero resource and null text.
     */
    public static class Builder extends LPTenoPopupBuilder<Builder> {
        private int firstImg;
        private CharSequence firstContent;
        private int secondImg;
        private CharSequence secondContent;

        public Builder setFirstImg(@DrawableRes int firstRes) {
            this.firstImg = firstRes;
            return this;
        }

        public Builder setFirstContent(CharSequence firstContent) {
            this.firstContent = firstContent;
            return this;
        }

        public Builder setSecondImg(@DrawableRes int secondRes) {
            this.secondImg = secondRes;
            return this;
        }

        public Builder setSecondContent(CharSequence secondContent) {
            this.secondContent = secondContent;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResPrivacyTipDialogFragment();
        }
    }


}
