/*
 * A guide shown during application when the resume is not complete enough. The builder supplies
 * the subtitle, the current completeness and the required standard. initView shows them on a ring
 * progress bar and animates it after a delay, but only if the builder's values pass isParamValid.
 * The page-view log is always sent, and the bottom-right button does its base handling first.
 */
package com.calrero.apply.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.apply.R;
import com.calrero.apply.widget.RoundProgressBar;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;

/**
 * <p>Description: 投递环节，简历完善度不足引导 </p>
 */

public class CompleteResumeDialogFragmentNew extends LPDialogStyleA<CompleteResumeDialogFragmentNew.Builder> {

    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.dialog_resume_completion_new;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView msg = (TextView) findView(R.id.msg);
        final RoundProgressBar roundProgressBar = (RoundProgressBar) findView(R.id.roundProgressBar);
        // If validation fails, the message and ring keep their layout defaults, but the page log
        // below is still sent.
        if (builder.isParamValid()) {
            msg.setText(builder.subTitle);
            roundProgressBar.setProgress(0);
            // The second progress marks the required standard while the main progress starts at 0
            // and is drawn in later.
            roundProgressBar.setSecondProgress(builder.resumeCompleteStandard);
            roundProgressBar.setRightTextDisplayable(false);
            // Completeness has a floor of 20 in the drawing: 5 draws 20 and 75 draws 75.
            final int resultProgress = Math.max(20, builder.resumeIntegrity);
            // The 600 ms delay lets the dialog appear before threadDraw animates the ring. The
            // Handler binds to the looper of the thread running initView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    roundProgressBar.threadDraw(resultProgress);
                }
            }, 600);
        }

        sendPLog();
    }

    private void sendPLog() {
        TDAnalyticsUtils.addLogRequest("P000000338");
    }

    @Override
    protected void onBottomLeftBtnClick(DialogFragment dialog, View v) {
        super.onBottomLeftBtnClick(dialog,v);
    }

    @Override
    protected void onBottomRightBtnClick(DialogFragment dialog, View v) {
        super.onBottomRightBtnClick(dialog,v);
        sendFirstBtnClickTLog();
    }

    private void sendFirstBtnClickTLog() {
        if (!TextUtils.isEmpty(builder.subTitle)) {
            builder.subTitle.toString().contains("完善简历后可与HR进行沟通");
        }
    }

    /**
     * Collects the dialog's values before create(); initView reads subTitle, resumeIntegrity and
     * resumeCompleteStandard.
     */
    public static class Builder extends StyleABuilder<Builder> {
        private CharSequence subTitle;
        private int resumeIntegrity;
        private int resumeCompleteStandard;
        private String scene;
        private int resumeType;
        private boolean isCampusResume = false;

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setResumeIntegrity(int resumeIntegrity) {
            this.resumeIntegrity = resumeIntegrity;
            return this;
        }

        public Builder setResumeCompleteStandard(int resumeCompleteStandard) {
            this.resumeCompleteStandard = resumeCompleteStandard;
            return this;
        }

        public Builder setResumeType(int resumeType) {
            this.resumeType = resumeType;
            return this;
        }

        public Builder setCampusResume(boolean isCampusResume) {
            this.isCampusResume = isCampusResume;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new CompleteResumeDialogFragmentNew();
        }

        /**
         * Requires a non-empty subtitle, non-negative completeness and standard, and resumeType 1
         * or 2. For example, subtitle "x" with 60, 80 and type 3 fails.
         */
        public boolean isParamValid() {
            return !(TextUtils.isEmpty(subTitle) || resumeIntegrity < 0 || resumeCompleteStandard < 0
                    || (resumeType != 1 && resumeType != 2));
        }
    }
}
