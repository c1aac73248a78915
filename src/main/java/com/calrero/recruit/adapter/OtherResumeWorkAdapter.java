/*
 * Fills one work experience entry view from a WorkExpForm and a flag for the connecting line. The
 * constructor finds the views once, and refreshUI writes the data.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.OtherResumeResult;

public class OtherResumeWorkAdapter {

    private OtherResumeResult.WorkExpForm data;
    /**
     * Set per instance by the caller; refreshUI shows v_work_line only when it is true.
     */
    private boolean isLine = false;

    private TextView tv_work_company,tv_work_position,tv_work_time,tv_work_dese;
    private ImageView v_work_line,iv_work_icon;

    public OtherResumeWorkAdapter(View view, OtherResumeResult.WorkExpForm dataNew, boolean isLineNew){
        data = dataNew;
        isLine = isLineNew;
        tv_work_company = view.findViewById(R.id.tv_work_company);
        tv_work_position = view.findViewById(R.id.tv_work_position);
        tv_work_time = view.findViewById(R.id.tv_work_time);
        tv_work_dese = view.findViewById(R.id.tv_work_dese);
        v_work_line = view.findViewById(R.id.v_work_line);
        iv_work_icon = view.findViewById(R.id.iv_work_icon);
    }

    public void refreshUI(){
        // Company and position are written only when non-empty and are never hidden, so an empty
        // value keeps the view's existing text.
        if (!TextUtils.isEmpty(data.compName)) {
            tv_work_company.setText(data.compName);
        }
        if (!TextUtils.isEmpty(data.jobPosition)) {
            tv_work_position.setText(data.jobPosition);
        }
        // The time is shown only when both parts exist, as a plain concatenation with no
        // separator. For example, "2019.03-2021.05" and "(2 years)" give "2019.03-2021.05(2
        // years)".
        if (!TextUtils.isEmpty(data.workTimeDesc)&&!TextUtils.isEmpty(data.workTimeLongDesc)) {
            tv_work_time.setText(data.workTimeDesc + data.workTimeLongDesc);
            tv_work_time.setVisibility(View.VISIBLE);
        }else {
            tv_work_time.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.duty)) {
            tv_work_dese.setVisibility(View.VISIBLE);
            tv_work_dese.setText(data.duty);
        }else {
            tv_work_dese.setVisibility(View.GONE);
        }
        if (isLine){
            v_work_line.setVisibility(View.VISIBLE);
        }else {
            v_work_line.setVisibility(View.GONE);
        }
        // The certification icon's visibility follows hasCertify directly.
        if (data.hasCertify){
            iv_work_icon.setVisibility(View.VISIBLE);
        }else {
            iv_work_icon.setVisibility(View.GONE);
        }
    }
}
