/*
 * Binds VIPJobsToSelection.Job entries into job rows showing title, job-type tag, district,
 * education, work years, salary and a selection icon. Each optional field is hidden when empty.
 * For district, education and work years, the child at index 1, 3 or 5 of the info LinearLayout is
 * hidden or shown together with that field, so binding depends on the child order in
 * recruit_select_to_chat_item_v5. Every branch sets both the hidden and the shown state, because
 * rows are recycled and would otherwise keep the previous job's state.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.net.request.VIPJobsToSelection;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SelectToChatJobAdapterV5 extends BaseQuickAdapter<VIPJobsToSelection.Job, BaseViewHolder> {

    public SelectToChatJobAdapterV5() {
        super(R.layout.recruit_select_to_chat_item_v5);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPJobsToSelection.Job item) {
        helper.setText(R.id.position_name, item.jobTitle);

        // jobType "1" and "2" each show the tag with its own fixed label. Any other value,
        // including null, hides the tag. Calling equals on the literal avoids a null check on
        // jobType.
        if ("1".equals(item.jobType)) {
            helper.setGone(R.id.job_type, true);
            helper.setText(R.id.job_type, "应届");
        } else if ("2".equals(item.jobType)) {
            helper.setGone(R.id.job_type, true);
            helper.setText(R.id.job_type, "实习");
        } else {
            helper.setGone(R.id.job_type, false);
        }

        // Children of this layout are reached by index. Adding or reordering views in the item
        // layout changes which view each index hides.
        LinearLayout info = helper.getView(R.id.info);

        // Example: an empty or null dq passes false to setGone for the address and hides child 1.
        // A non-empty dq passes true, shows child 1 and sets the text.
        if (TextUtils.isEmpty(item.dq)) {
            helper.setGone(R.id.position_address, false);
            info.getChildAt(1).setVisibility(View.GONE);
        } else {
            info.getChildAt(1).setVisibility(View.VISIBLE);
            helper.setGone(R.id.position_address, true);
            helper.setText(R.id.position_address, item.dq);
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

        // Salary has no paired sibling in the info row, so only its own view is toggled.
        if (TextUtils.isEmpty(item.salary)) {
            helper.setGone(R.id.salary, false);
        } else {
            helper.setGone(R.id.salary, true);
            helper.setText(R.id.salary, item.salary);
        }

        // The icon reflects the isSelected flag stored on the job itself; the adapter keeps no
        // selection state of its own.
        if (item.isSelected) {
            helper.setImageResource(R.id.selected, R.drawable.recruit_select_to_chat_job_selected);
        } else {
            helper.setImageResource(R.id.selected, R.drawable.recruit_select_to_chat_job_unselect);
        }
    }
}
