/*
 * Binds job cards to a draggable RecyclerView list for reordering. For each card, convert shows
 * the job name, a row of four labels, an optional job-type tag and a shared-job tag.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.recruit.widget.RecruitTextImageMarkerLayout;
import com.calrero.widget.recyclerview.adapter.BaseItemDraggableAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainSortAdapter extends BaseItemDraggableAdapter<HomePositionResult.JobCardForm, BaseViewHolder> {
    public MainSortAdapter(List<HomePositionResult.JobCardForm> data) {
        super(R.layout.recruit_main_sort_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePositionResult.JobCardForm item) {
        helper.setText(R.id.title, item.jobName);
        RecruitTextImageMarkerLayout subTitle = helper.getView(R.id.sub_title);
        // Label order is area, work years, education, then salary; renderUI lays them out in that
        // order.
        List<String> lableArray = new ArrayList<>();
        lableArray.add(item.dqName);
        lableArray.add(item.workYearName);
        lableArray.add(item.eduLevel);
        lableArray.add(item.salaryDesc);
        subTitle.renderUI(lableArray);

        String jobType = item.getJobTypeString();
        // An empty job-type string hides the tag; otherwise the text is set and the tag is shown.
        if (TextUtils.isEmpty(jobType)) {
            helper.setGone(R.id.job_type, false);
        } else {
            helper.setText(R.id.job_type, jobType);
            helper.setGone(R.id.job_type, true);
        }

        //分享的ejob显示标签
        helper.setGone(R.id.share_job,item.shareJobFlag);
    }
}
