/*
 * Binds job posting beans to recommendation list rows. convert fills the salary, title, company
 * and date text, then shows or hides the company and date views and picks which job fields go into
 * one combined line. It also registers the sms view for click callbacks and sets the bottom line
 * and top margin from the row's adapter position.
 */
package com.calrero.userhome.adapter;

import android.text.TextUtils;

import com.calrero.base.bean.OperJobFormBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.userhome.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class PersonalInfoTopAdapter extends BaseQuickAdapter<OperJobFormBean, BaseViewHolder> {

    public PersonalInfoTopAdapter() {
        super(R.layout.userhome_apply_include_personal_recommend_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperJobFormBean item) {
        helper.setText(R.id.salary, item.salary);
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.sub_title, item.company);
        helper.setText(R.id.date_info, item.date);
        // 没有公司名时隐藏副标题和日期
        if (TextUtils.isEmpty(item.company)) {
            helper.setGone(R.id.sub_title, false);
            helper.setVisible(R.id.date_info,false);
        } else {
            helper.setGone(R.id.sub_title, true);
            helper.setGone(R.id.date_info, true);
        }
        // jobKind 为 6 或 7 时展示工作天数和职位类型，否则展示经验和学历
        if ("7".equals(item.jobKind) || "6".equals(item.jobKind)) {
            helper.setText(R.id.job_info, BaseUtils.getTextPic(R.drawable.apply_icon_item_text_line, item.dqName, item.workDays, item.xyJobTypeName));
        } else {
            helper.setText(R.id.job_info, BaseUtils.getTextPic(R.drawable.apply_icon_item_text_line, item.dqName, item.reqWorkYears, item.reqEduName));
        }
        // Taps on the sms view go to the adapter's child click listener, not the row click.
        helper.addOnClickListener(R.id.sms);
        // With one header, three items and no footer, 4 - 1 - 0 = 3, which is the adapter position
        // of the last data row.
        helper.setGone(R.id.bottom_line, helper.getAdapterPosition() != getItemCount() - getHeaderLayoutCount() - getFooterLayoutCount());
        // Position 1 is the first data row when exactly one header sits at position 0.
        helper.setGone(R.id.top_margin, helper.getAdapterPosition() != 1);
    }

}
