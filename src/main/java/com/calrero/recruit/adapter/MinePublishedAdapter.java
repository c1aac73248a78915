/*
 * Completes published-job rows after the base convert: the counters row and divider are shown,
 * while the action, close button and status are hidden. Clicks on the counters row and on the
 * refresh button are registered.
 */
package com.calrero.recruit.adapter;

import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.MineJobsListResult;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class MinePublishedAdapter extends MineJobsBaseAdapter {
    @Override
    void reConvert(BaseViewHolder helper, MineJobsListResult.JobExtendForm item) {
        helper.getView(R.id.other_info_parent).setVisibility(View.VISIBLE);
        helper.getView(R.id.position_action).setVisibility(View.GONE);
        helper.getView(R.id.close).setVisibility(View.GONE);
        // Hides the status even when the base convert showed it.
        helper.getView(R.id.status).setVisibility(View.GONE);
        helper.getView(R.id.divide_line).setVisibility(View.VISIBLE);
        helper.setText(R.id.count_1,item.applyCntStr);
        helper.setText(R.id.count_2,item.viewCntStr );
        helper.setText(R.id.count_3, item.chatCntStr);
        helper.addOnClickListener(R.id.other_info_parent_layout);
        helper.addOnClickListener(R.id.refresh);
    }
}
