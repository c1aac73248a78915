/*
 * Guide dialog offering two actions: pinning the resume to the top and optimizing it. It reuses
 * the style-A dialog frame with its own title and content layouts and hides the frame's bottom
 * buttons. Each action button closes the dialog, then opens a web page whose URL is built from a
 * template and a code supplied through the Builder.
 */
package com.calrero.resume.widget;

import android.view.View;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.ResumeURLConstants;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.Locale;

/**
 * 简历置顶/优化引导弹窗
 */

public class ResumeUpdateDialogFragment extends LPDialogStyleA<ResumeUpdateDialogFragment.Builder> {

    /**
     * Holds the fragment itself so the anonymous click listeners, where this refers to the
     * listener, can close it.
     */
    BaseDialogFragment dialogFragment;

    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.resume_update_dialog;
    }


    @Override
    protected void initParam() {
        super.initParam();
        bottomLeftBtn.setVisibility(View.GONE);
        bottomRightBtn.setVisibility(View.GONE);
        // The shadow view is hidden through a 100 ms posted delay, not in this call, so it stays
        // visible briefly after initParam returns.
        shadowView.postDelayed(new Runnable() {
            @Override
            public void run() {
                    shadowView.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    protected void initView() {
        super.initView();
        dialogFragment = this;
        findView(R.id.to_top_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The dialog is closed before the web page starts; builder.resumeTopCode is read
                // when the button is clicked.
                BaseUtils.close(dialogFragment);
                IntentUtils.startWebView(getActivity(), generateRCodeUrl(ResumeURLConstants.H5_RESUME_TOP, builder.resumeTopCode));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findView(R.id.to_optimization_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                BaseUtils.close(dialogFragment);
                IntentUtils.startWebView(getActivity(), generateRCodeUrl(ResumeURLConstants.H5_RESUME_OPTIMIZE, builder.resumeOptimizeCode));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int onTitleViewLayoutId() {
        return R.layout.resume_update_dialog_title;
    }


    /**
     * Uses the URL constant as a format string with the code as its single argument. For example,
     * a template ending in code=%s with the code abc yields a URL ending in code=abc, and a null
     * code becomes the text null.
     */
    private String generateRCodeUrl(String withoutParam, String withParam) {
        return String.format(Locale.getDefault(), withoutParam, withParam);
    }

    public static class Builder extends StyleABuilder<Builder> {

        private String resumeTopCode;

        private String resumeOptimizeCode;

        public Builder setResumeTopCode(String resumeTopCode) {
            this.resumeTopCode = resumeTopCode;
            return this;
        }

        public Builder setResumeOptimizeCode(String resumeOptimizeCode) {
            this.resumeOptimizeCode = resumeOptimizeCode;
            return this;
        }

        /**
         * Each call creates a new fragment instance; the two setters return the builder so calls
         * can be chained.
         */
        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumeUpdateDialogFragment();
        }
    }
}
