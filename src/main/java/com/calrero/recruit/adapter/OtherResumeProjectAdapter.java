/*
 * Fills one project entry view from a ProjectExpForm: the constructor finds the views once, and
 * refreshUI writes the data. The title row is a RecruitAutoMoveLineLayout with the project name as
 * its left text and the project duration as its right text, both bold. The three lines below
 * switch between VISIBLE and GONE depending on whether they have text.
 */
package com.calrero.recruit.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.OtherResumeResult;
import com.calrero.recruit.widget.RecruitAutoMoveLineLayout;

public class OtherResumeProjectAdapter {

    private OtherResumeResult.ProjectExpForm data;

    private TextView tv_project_position,tv_project_time,tv_project_dese;
    private RecruitAutoMoveLineLayout title_auto;

    public OtherResumeProjectAdapter(View view, OtherResumeResult.ProjectExpForm dataNew){
        data = dataNew;
        tv_project_position = view.findViewById(R.id.tv_project_position);
        tv_project_time = view.findViewById(R.id.tv_project_time);
        tv_project_dese = view.findViewById(R.id.tv_project_dese);
        title_auto = view.findViewById(R.id.title_auto);
    }

    public void refreshUI(){
        if (!TextUtils.isEmpty(data.projectName)) {
            title_auto.getTvLeft().setText(data.projectName);
            title_auto.getTvLeft().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (!TextUtils.isEmpty(data.projectTimeLong)) {
            title_auto.getTvRight().setText(data.projectTimeLong);
            title_auto.getTvRight().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // resetWidth runs after the title texts are written, whether or not they were set, with
        // 120dp and screen width minus 92dp as its two arguments. On a 1080px screen at 3x
        // density, that is 360 and 804.
        title_auto.resetWidth(SizeUtils.dp2px(120), ScreenUtils.getScreenWidth()-SizeUtils.dp2px(92));

        // Unlike the title texts, each of these fields is hidden when empty instead of keeping old
        // text.
        if (!TextUtils.isEmpty(data.jobPosition)) {
            tv_project_position.setText(data.jobPosition);
            tv_project_position.setVisibility(View.VISIBLE);
        }else {
            tv_project_position.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.timeDesc)) {
            tv_project_time.setText(data.timeDesc);
            tv_project_time.setVisibility(View.VISIBLE);
        }else {
            tv_project_time.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.duty)) {
            tv_project_dese.setVisibility(View.VISIBLE);
            tv_project_dese.setText(data.duty);
        }else {
            tv_project_dese.setVisibility(View.GONE);
        }

    }
}
