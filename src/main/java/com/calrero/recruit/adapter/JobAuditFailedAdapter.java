/*
 * Binds each rejected job posting with its title, an info line built from dqName, eduLevelName,
 * workYearName and salaryDesc using " | " as the gap, and the rejection reason.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.JobAuditFailedResult;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class JobAuditFailedAdapter extends BaseQuickAdapter<JobAuditFailedResult.JobExtendForm, BaseViewHolder> {

    public JobAuditFailedAdapter() {
        super(R.layout.recruit_job_aduit_failed_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobAuditFailedResult.JobExtendForm item) {
        helper.setText(R.id.job_name, item.jobName);
        String jobInfo = Utils.generateMarkGapString(" | ", item.dqName, item.eduLevelName, item.workYearName, item.salaryDesc);
        helper.setText(R.id.job_info, jobInfo);
        // The reason view's flag follows whether rejectDesc has text, so a null or empty reason
        // gets the opposite setting from a filled one.
        helper.setGone(R.id.audit_failed_cause, !TextUtils.isEmpty(item.rejectDesc));
        helper.setText(R.id.audit_failed_cause, item.rejectDesc);
    }
}
