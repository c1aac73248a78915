/*
 * Lists reason keywords for marking a candidate as not fitting. Each keyword shows a selected or
 * unselected icon, depending on whether it is in the list given to setSelected.
 */
package com.calrero.recruit.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InterviewFastNotFitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The list starts empty, so no keyword is selected before setSelected is called.
     */
    private List<String> selectList = new ArrayList<>();

    public InterviewFastNotFitAdapter() {
        super(R.layout.recruit_interview_fast_not_fit_item);
    }

    @Override
    protected void convert(BaseViewHolder itemHolder, String keyWords) {
        itemHolder.setText(R.id.tv_key, keyWords);
        ImageView imageView = itemHolder.getView(R.id.iv_icon);

        imageView.setVisibility(View.VISIBLE);
        // Matching uses equals on the keyword text, so duplicate keywords in the data are selected
        // or unselected together.
        if (selectList.contains(keyWords)) {
            imageView.setBackground(RecruitApplication.getContext().getDrawable(R.drawable.recruit_interview_fast_not_fit_select));
        } else {
            imageView.setBackground(RecruitApplication.getContext().getDrawable(R.drawable.recruit_interview_fast_not_fit_un_select));
        }
    }

    /**
     * The given list itself is kept, so later changes by the caller show on the next bind. The raw
     * type is not checked, and nothing is refreshed here.
     */
    public void setSelected(List selected) {
        selectList = selected;
    }
}
