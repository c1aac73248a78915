/*
 * Shows job names in a first-level suggestion list, coloring the title of the row at the selected
 * adapter position in the accent color and every other title in the neutral color.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.JobNameModel;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class InputJobListSuggestFirstAdapter extends BaseQuickAdapter<JobNameModel, BaseViewHolder> {

    /**
     * This holds the adapter position of the highlighted row; -1 matches no row, so nothing is
     * highlighted until setSelected is called.
     */
    private int mSelected=-1;

    public InputJobListSuggestFirstAdapter() {
        super(R.layout.recruit_input_job_name_suggest_first);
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
     * This only stores the position; the caller must rebind the rows, for example with
     * notifyDataSetChanged, for the colors to change.
     */
    public void setSelected(int selected) {
        mSelected = selected;
    }
}
