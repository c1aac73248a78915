/*
 * Binds CJobSimpleForm entries into the same row layout used by SelectToChatJobAdapterV5, reading
 * jobName, dqName, eduLevelName, workYearShow and salaryDesc. Empty optional fields are hidden.
 * For district, education and work years, the info LinearLayout child at index 1, 3 or 5 is
 * switched together with the field, so the layout's child order must stay fixed. Both branches
 * always set visibility, because recycled rows keep the previous item's state.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.CJobSimpleForm;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SelectToChatJobOthersAdapter extends BaseQuickAdapter<CJobSimpleForm, BaseViewHolder> {

    public SelectToChatJobOthersAdapter() {
        super(R.layout.recruit_select_to_chat_item_v5);
    }

    @Override
    protected void convert(BaseViewHolder helper, CJobSimpleForm item) {
        helper.setText(R.id.position_name, item.jobName);

        // Only jobType "1" or "2" shows the tag, each with its own fixed label. Other values and
        // null hide it, and the literal-first equals makes null harmless.
        if ("1".equals(item.jobType)) {
            helper.setGone(R.id.job_type, true);
            helper.setText(R.id.job_type, "应届");
        } else if ("2".equals(item.jobType)) {
            helper.setGone(R.id.job_type, true);
            helper.setText(R.id.job_type, "实习");
        } else {
            helper.setGone(R.id.job_type, false);
        }

        // Index-based access below ties this code to the child order of the info layout.
        LinearLayout info = helper.getView(R.id.info);

        // Example: dqName "" hides the address and child 1. A non-empty dqName shows both and
        // writes the name.
        if (TextUtils.isEmpty(item.dqName)) {
            helper.setGone(R.id.position_address, false);
            info.getChildAt(1).setVisibility(View.GONE);
        } else {
            info.getChildAt(1).setVisibility(View.VISIBLE);
            helper.setGone(R.id.position_address, true);
            helper.setText(R.id.position_address, item.dqName);
        }

        if (TextUtils.isEmpty(item.eduLevelName)) {
            helper.setGone(R.id.edu_level, false);
            info.getChildAt(3).setVisibility(View.GONE);
        } else {
            info.getChildAt(3).setVisibility(View.VISIBLE);
            helper.setGone(R.id.edu_level, true);
            helper.setText(R.id.edu_level, item.eduLevelName);
        }

        if (TextUtils.isEmpty(item.workYearShow)) {
            helper.setGone(R.id.work_year, false);
            info.getChildAt(5).setVisibility(View.GONE);
        } else {
            info.getChildAt(5).setVisibility(View.VISIBLE);
            helper.setGone(R.id.work_year, true);
            helper.setText(R.id.work_year, item.workYearShow);
        }

        // Salary is toggled alone; there is no sibling index paired with it.
        if (TextUtils.isEmpty(item.salaryDesc)) {
            helper.setGone(R.id.salary, false);
        } else {
            helper.setGone(R.id.salary, true);
            helper.setText(R.id.salary, item.salaryDesc);
        }

        // The selection icon comes only from the item's isSelected flag, so toggling selection
        // means changing the item and rebinding its row.
        if (item.isSelected) {
            helper.setImageResource(R.id.selected, R.drawable.recruit_select_to_chat_job_selected);
        } else {
            helper.setImageResource(R.id.selected, R.drawable.recruit_select_to_chat_job_unselect);
        }
    }
}
