/*
 * Binds each correction choice row with its suggested value, its old value and a check icon that
 * reflects the item's selection flag.
 */
package com.calrero.recruit.adapter;

import android.widget.ImageView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.JobCorrectingItem;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * <p>描述：纠错内容列表选择适配器</p>
 */

public class JobCorrectingAdapter extends BaseQuickAdapter<JobCorrectingItem, BaseViewHolder> {

    public JobCorrectingAdapter() {
        super(R.layout.recruit_item_job_correcting);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobCorrectingItem item) {
        helper.setText(R.id.tv_new_value, item.suggestValue);
        helper.setText(R.id.tv_old_value, item.oldValue);
        ImageView iv = (ImageView) helper.getView(R.id.iv_choose);
        // Only isSelect equal to 1 shows the selected icon; 0 or any other value shows the
        // unselected one.
        iv.setImageResource(1 == item.isSelect ? R.drawable.recruit_ic_member_seleted : R.drawable.recruit_ic_member_unselected);
    }
}
