/*
 * Template adapter for the user's job lists: convert binds every view that the closed and
 * published lists share, then calls the abstract reConvert last so that subclasses can override
 * those views. All subclasses share one row layout. Status codes choose which label shows the
 * status name: "09" and "08" have their own labels, "01" shows none, and other codes use the
 * general status view when the name is not empty. Rows that show the batch-invite guide carry
 * analytics parameters, and getExposureItem supplies the same job_id and job_kind pair for list
 * exposure tracking.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.MineJobsListResult;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class MineJobsBaseAdapter extends BaseQuickAdapter<MineJobsListResult.JobExtendForm, BaseViewHolder> {


    MineJobsBaseAdapter() {
        super(R.layout.recruit_include_mine_jobs_item_base);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineJobsListResult.JobExtendForm item) {
        helper.setText(R.id.title, item.jobName); 
        // The general status is hidden for codes 01, 08 and 09 and for an empty status name; 08
        // and 09 are shown by their own views below.
        if(!"01".equals(item.appJobStatusCode) && !TextUtils.isEmpty(item.jobStatusName) && !"09".equals(item.appJobStatusCode) && !"08".equals(item.appJobStatusCode)){
            helper.setGone(R.id.status, true);
            helper.setText(R.id.status,item.jobStatusName);
        }else{
            helper.setGone(R.id.status, false);
        }

        if(item.hasJobTopTag){
            helper.setGone(R.id.job_top, true);
        }else{
            helper.setGone(R.id.job_top, false);
        }

        if("09".equals(item.appJobStatusCode)){
            helper.setGone(R.id.wating_open, true);
            helper.setText(R.id.wating_open, item.jobStatusName);
        }else{
            helper.setGone(R.id.wating_open, false);
        }

        if("08".equals(item.appJobStatusCode)){
            helper.setGone(R.id.position_draft, true);
            helper.setText(R.id.position_draft, item.jobStatusName);
        }else{
            helper.setGone(R.id.position_draft, false);
        }

        helper.setGone(R.id.hot_job, item.hotJobFlag);
        //分享的ejob显示标签
        helper.setGone(R.id.share_job,item.isOtherUserShareEjob);
        // Joins area, education, work years and salary with a spaced bar separator, then colours
        // each separator light grey.
        String text = Utils.generateMarkGapString("  |  ", item.dqName, item.eduLevelName,item.workYearName,item.salaryDesc);
        helper.setText(R.id.job_info,Utils.getGapColor(text,"  |  ", Color.parseColor("#E6EAF1")));

        // showRefreshBtn 1 shows the refresh button, 2 shows the timer, and any other value hides
        // both.
        if (item.showRefreshBtn == 1) {
            helper.setGone(R.id.refresh, true);
            helper.setGone(R.id.timer, false);
        } else if (item.showRefreshBtn == 2) {
            helper.setGone(R.id.refresh, false);
            helper.setGone(R.id.timer, true);
        } else {
            helper.setGone(R.id.refresh, false);
            helper.setGone(R.id.timer, false);
        }

        if (item.showBatchInviteGuide) {
            helper.setGone(R.id.ad_parent_group, true);
            // Highlights only the batch-invite phrase within the fixed prompt, using the orange
            // colour.
            SpannableString spannableString = SpannableStringUtils.getHighLightText(helper.itemView.getContext(), "投递量少？ 使用 群发邀请 一键开聊100人", "群发邀请", helper.itemView.getResources().getColor(R.color.recruit_color_FC8133));
            helper.setText(R.id.ad_connect, spannableString);
            Map<String, String> param = new HashMap<>();
            param.put("job_id",""+item.jobId);
            param.put("job_kind",item.jobKind);
            // Click and exposure data are attached to the whole row view, not only to the banner.
            AutoTlogHelper.setClickDataInfo(helper.itemView, param);
            AutoTlogHelper.enableExposure(helper.itemView, param, 0);
            helper.addOnClickListener(R.id.ad_parent_layout);
        } else {
            helper.setGone(R.id.ad_parent_group, false);
        }

        String jobType = item.getJobTypeString();
        if (TextUtils.isEmpty(jobType)) {
            helper.setGone(R.id.job_type, false);
        } else {
            helper.setText(R.id.job_type, jobType);
            helper.setGone(R.id.job_type, true);
        }


        // Runs last so that subclass changes to status and action views take precedence.
        reConvert(helper, item);
    }

    @Override
    public Object getExposureItem(MineJobsListResult.JobExtendForm item) {
        // jobId is concatenated with an empty string to turn it into a String map value.
        Map<String, String> param = new HashMap<>();
        param.put("job_id",""+item.jobId);
        param.put("job_kind",item.jobKind);
        return  param;
    }

    abstract void reConvert(BaseViewHolder helper, MineJobsListResult.JobExtendForm item);

}
