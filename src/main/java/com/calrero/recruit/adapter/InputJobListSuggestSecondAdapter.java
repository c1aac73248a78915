/*
 * Shows job names in a second-level suggestion list, coloring the row at the selected adapter
 * position in the accent color and all others in the neutral color.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.JobNameModel;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class InputJobListSuggestSecondAdapter extends BaseQuickAdapter<JobNameModel, BaseViewHolder> {

    /**
     * -1 means no row is highlighted.
     */
    private int mSelected = -1;

    public InputJobListSuggestSecondAdapter() {
        super(R.layout.recruit_input_job_name_suggest_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobNameModel item) {
        helper.setText(R.id.title, item.name);
        if(mSelected == helper.getAdapterPosition()){
            helper.setTextColor(R.id.title, helper.itemView.getContext().getResources().getColor(R.color.recruit_color_0058FF));
        }else {
            helper.setTextColor(R.id.title, helper.itemView.getContext().getResources().getColor(R.color.color_neutrals_333333));
        }
    }

    /**
     * This stores the position only; rows keep their old color until they are rebound.
     */
    public void setSelected(int selected) {
        mSelected = selected;
    }

    @Override
    public void setNewData(List<JobNameModel> data) {
        super.setNewData(data);
    }
}
