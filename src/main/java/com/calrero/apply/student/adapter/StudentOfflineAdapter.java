/*
 * Binds offline talk items into cards showing the company icon, name and industry, the trip title,
 * a location line, a time line and a button that appears for only one status. It also feeds
 * exposure tracking. Each bound item view gets a map with the trip title as its click data, and
 * exposure is switched on with a delay value of 1500.
 */
package com.calrero.apply.student.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calrero.apply.R;
import com.calrero.apply.student.bean.StudentOfflineApplicationListBean;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 线下宣讲会
 */
public class StudentOfflineAdapter extends BaseListStatusAdapter<StudentOfflineApplicationListBean> {

    public StudentOfflineAdapter() {
        super(R.layout.item_student_offline);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentOfflineApplicationListBean item) {
        // The same map that getExposureItem returns is attached to the item view as its click
        // data.
        AutoTlogHelper.setClickDataInfo(helper.itemView, getExposureItem(item));
        ImageView ivCompIcon = helper.getView(R.id.iv_comp_icon);
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + item.compIcon, ivCompIcon);
        helper.setText(R.id.tv_offline_title, item.tripName);
        // Null parts become empty strings, but both single-space separators stay. For example,
        // dqName "A" with the other two null yields "A" followed by two spaces.
        String locationStr = new StringBuilder().
                append(item.dqName == null ? "" : item.dqName)
                .append(" ")
                .append(item.collegeName == null ? "" : item.collegeName)
                .append(" ")
                .append(item.address == null ? "" : item.address).toString();
        // The line is hidden only when all three parts are null or empty, since TextUtils.isEmpty
        // treats both alike. The text is set either way, so a hidden row still holds the separator
        // spaces.
        if (TextUtils.isEmpty(item.dqName) && TextUtils.isEmpty(item.collegeName) && TextUtils.isEmpty(item.address)) {
            helper.getView(R.id.tv_offline_second).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_offline_second).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_offline_second, locationStr);
        // The same rule applies to the time line: it is hidden when tripTime is null or empty, and
        // its text is set in both cases.
        if (TextUtils.isEmpty(item.tripTime)) {
            helper.getView(R.id.tv_offline_third).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_offline_third).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_offline_third, item.tripTime);
        helper.setText(R.id.tv_comp_name, item.compName);
        helper.setText(R.id.tv_comp_industry, item.industryName);
        CustomButton btnAppointment = helper.getView(R.id.btn_appointment);
        // This listener only runs the click instrumentation hooks and triggers no other action.
        btnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only status "3" shows the button, labelled "已举办"; every other value hides it. Visibility
        // is set in both branches because recycled views keep whatever state the previous item
        // left.
        if (item.status.equals("3")) {
            btnAppointment.setText("已举办");
            btnAppointment.setVisibility(View.VISIBLE);
        } else {
            btnAppointment.setVisibility(View.GONE);
        }

    }

    @Override
    public Object getExposureItem(StudentOfflineApplicationListBean item) {
        // If filling the map fails, the error is printed and the map is still returned, possibly
        // empty.
        Map<String, Object> exposureData = new HashMap<>();
        try {
            exposureData.put("title", item.tripName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return exposureData;
    }

    @Override
    public boolean canExposure() {
        // Returning true enables exposure reporting for every item in this adapter.
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        // This delay value is reported to the base adapter's exposure logic.
        return 1500;
    }
}
