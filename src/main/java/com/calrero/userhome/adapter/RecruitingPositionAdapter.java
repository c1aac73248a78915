/*
 * Binds position beans to list rows with job name, salary, a description built from the tags, and
 * a company name that is hidden when empty. The divider color marks the last item in the data
 * list.
 */
package com.calrero.userhome.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calrero.base.bean.PositionBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.userhome.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class RecruitingPositionAdapter extends BaseQuickAdapter<PositionBean, BaseViewHolder> {

    protected RecruitingPositionAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionBean item) {
        helper.setText(R.id.tv_position, item.jobName);
        helper.setText(R.id.tv_salary, item.salaryName);
        // 处理描述
        helper.setText(R.id.tv_description, BaseUtils.generateMarkString(item.tags));
        // 底部分割线处理
        if (getData().indexOf(item) == getData().size() - 1) {
            // The last row gets the grey divider and every other row gets white.
            helper.getView(R.id.view_divider).setBackgroundColor(mContext.getResources().getColor(R.color.color_E8E8E8));
        } else {
            helper.getView(R.id.view_divider).setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        }

        // 公司名称处理
        if (!TextUtils.isEmpty(item.compName)) {
            helper.setText(R.id.tv_company, item.compName);
            helper.getView(R.id.tv_company).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_company).setVisibility(View.GONE);
        }
    }
}
