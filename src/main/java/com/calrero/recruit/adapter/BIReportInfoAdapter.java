/*
 * Renders a background-investigation report as two kinds of rows. View type 0 shows a section
 * title. View type 1 shows one investigation item and its status name, coloured green when the
 * status code is 1 and gray otherwise.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.BIOrderDetailResult;
import com.calrero.recruit.net.result.MyBIReportData;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class BIReportInfoAdapter extends BaseMultiItemQuickAdapter<MyBIReportData, BaseViewHolder> {

    public BIReportInfoAdapter() {
        // Starts with no data. The two addItemType calls register the layout for each view type,
        // and convert checks the same two types, 0 and 1.
        super(null);
        addItemType(0, R.layout.recruit_activity_background_investigation_report_content_item1);
        addItemType(1, R.layout.recruit_activity_background_investigation_report_content_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBIReportData item) {
        if(helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else if(helper.getItemViewType() == 1) {
            BIOrderDetailResult.ReportBaseInfo data = item.getReportInfo();
            // A type-1 row whose report info is null is left unbound.
            if(data != null) {
                helper.setText(R.id.tv_info, data.investName);
                helper.setText(R.id.tv_status, data.investStatusName);
                TextView tvState = helper.getView(R.id.tv_status);
                if(data.investStatusCode == 1) {
                    tvState.setTextColor(Color.parseColor("#13BF94"));
                } else {
                    tvState.setTextColor(Color.parseColor("#A6B1BF"));
                }
            }
        }
    }
}
