/*
 * Fills the rows of a background-investigation order list. Each row shows the candidate's name,
 * optional city, age and company lines, order number, estimated delivery time, and a status label.
 * The label's background and text colour are chosen from the numeric status code.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.BIOrderListResult;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class BIOrderListBaseAdapter extends BaseQuickAdapter<BIOrderListResult.BIOrderForm, BaseViewHolder> {

    public BIOrderListBaseAdapter() {
        super(R.layout.recruit_activity_background_investigation_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BIOrderListResult.BIOrderForm item) {
        helper.setText(R.id.tv_name, item.candidateName);
        // City, age and company are hidden rather than shown blank when their value is missing, so
        // a row has no empty gaps.
        if(TextUtils.isEmpty(item.resDqName)) {
            helper.setGone(R.id.tv_city, false);
        } else {
            helper.setGone(R.id.tv_city, true);
            helper.setText(R.id.tv_city, item.resDqName);
        }
        // Only a positive age is shown, with "岁" appended. For example, 28 gives "28岁", while 0
        // hides the view.
        if(item.resBirthYearAge > 0) {
            helper.setGone(R.id.tv_age, true);
            helper.setText(R.id.tv_age, item.resBirthYearAge + "岁");
        } else {
            helper.setGone(R.id.tv_age, false);
        }
        // Company and title are joined with " · " by Utils. If the result is empty, the company
        // view is hidden.
        String sCompanyName = Utils.generateMarkGapString(" · ", item.resCompany, item.resTitle);
        if(!TextUtils.isEmpty(sCompanyName)) {
            helper.setText(R.id.tv_company, sCompanyName);
            helper.setGone(R.id.tv_company, true);
        } else {
            helper.setGone(R.id.tv_company, false);
        }
        helper.setText(R.id.tv_order_num, "订单编号：" + item.orderNo);
        helper.setText(R.id.tv_time, "预计交付时间：" + item.estimateFinishTime);
        helper.setText(R.id.tv_state, item.statusName);
        TextView tvState = helper.getView(R.id.tv_state);
        // Status colours by code: 0 is green, 1 is blue, 2 is yellow, 4 is orange, and 3 and 5
        // share the gray style.
        if(item.status == 0) {
            tvState.setBackgroundResource(R.drawable.recruit_bi_order_list_state_green_bg);
            tvState.setTextColor(Color.parseColor("#28BF72"));
        } else if(item.status == 1) {
            tvState.setBackgroundResource(R.drawable.recruit_bi_order_list_state_blue_bg);
            tvState.setTextColor(Color.parseColor("#1C90FE"));
        } else if(item.status == 2) {
            tvState.setBackgroundResource(R.drawable.recruit_bi_order_list_state_yellow_bg);
            tvState.setTextColor(Color.parseColor("#F49C07"));
        } else if(item.status == 4) {
            tvState.setBackgroundResource(R.drawable.recruit_bi_order_list_state_orange_bg);
            tvState.setTextColor(Color.parseColor("#FF8629"));
        } else if(item.status == 3 || item.status == 5) {
            tvState.setBackgroundResource(R.drawable.recruit_bi_order_list_state_gray_bg);
            tvState.setTextColor(Color.parseColor("#A6B1BF"));
        }
    }
}
