/*
 * Lists interview time choices, each with a time text, a label line and a selection icon.
 * setSelectStr sets two things. The selected time text drives which icon is checked. The adapter
 * position gets the custom-time label instead of the consultant-recommended label.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class InterviewFastTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Empty by default, and empty times are never treated as selected, so no row is checked until
     * setSelectStr is called.
     */
    private String selectStr = "";
    private int last=-1;

    public InterviewFastTimeAdapter() {
        super(R.layout.recruit_interview_fast_time_item);
    }

    @Override
    protected void convert(BaseViewHolder itemHolder, String s) {
        if (!TextUtils.isEmpty(s)) {
            itemHolder.setText(R.id.tv_time, s);
        } else {
            itemHolder.setText(R.id.tv_time, "");
        }

        TextView textView = itemHolder.getView(R.id.tv_show);
        int position = itemHolder.getAdapterPosition();
        // With last at -1 no row matches, so every row gets the recommended-time label.
        if (last == position) {
            textView.setText("选择自定义时间");
        } else {
            textView.setText("猎头顾问推荐时间");
        }

        ImageView ivSelect = itemHolder.getView(R.id.iv_select);
        // Selection is by text equality, so two rows with the same time both show as selected.
        // Example: with data 10:00, 14:00 and a custom entry, after setSelectStr("14:00", 2) row 1
        // is checked and row 2 carries the custom label.
        if (!TextUtils.isEmpty(s) && s.equals(selectStr)) {
            ivSelect.setBackground(RecruitApplication.getContext().getDrawable(R.drawable.recruit_interview_fast_not_fit_select));
        } else {
            ivSelect.setBackground(RecruitApplication.getContext().getDrawable(R.drawable.recruit_interview_fast_not_fit_un_select));
        }
    }

    /**
     * Neither value triggers a refresh; rows change only when they are rebound.
     */
    public void setSelectStr(String selectStr, int last) {
        this.selectStr = selectStr;
        this.last = last;
    }
}
