/*
 * Shows a rejection notice for a submission. setTitle and setRejectReason store the text and
 * return this, so calls can be chained before show. show builds a SmoothDialogInitiator on the
 * approval-failed layout with this object as its view initializer, and onInitView writes the title
 * sentence into the info view and the reason, after a bullet, into word_remind.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

/**
 * 审批失败弹窗
 */
public class ApprovalFailedDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    private String mTitle;
    private String mRejectReason;

    public ApprovalFailedDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ApprovalFailedDialog setRejectReason(String rejectReason) {
        mRejectReason = rejectReason;
        return this;
    }

    @Override
    public void onInitView(ViewWrapper wrapper) {

        TextView textView = (TextView) wrapper.getRootView().findViewById(R.id.info);
        TextView wordRemind = (TextView) wrapper.getRootView().findViewById(R.id.word_remind);
        // If setTitle was never called, string concatenation inserts the text "null" here; the
        // reason line below behaves the same way.
        textView.setText("您提交的" + mTitle + "暂未通过审核，原因为：");
        wordRemind.setText("\u2022 " + mRejectReason);
    }

    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_approval_failed_dialog)
                .setOnInitView(this)
                .build().show();
    }

}
