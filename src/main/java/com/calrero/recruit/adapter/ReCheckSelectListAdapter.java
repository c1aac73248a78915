/*
 * Lists review types by name: each row of the single-layout quick adapter puts the item's
 * `reviewName` into its title view, with no click handling of its own.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ReCheckSelectListAdapter extends BaseQuickAdapter<ReCheckStatusInfo.reviewType, BaseViewHolder> {
    public ReCheckSelectListAdapter() {
        super(R.layout.recruit_re_check_select_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReCheckStatusInfo.reviewType item) {
        helper.setText(R.id.title, item.reviewName);
    }
}
