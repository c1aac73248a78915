/*
 * Binds cards for past interviews: avatar, candidate name, company and position, job name, salary,
 * status name and formatted interview time. Each card also has a hint view and an optional
 * background-check button. A flag drives the button's visibility and click registration;
 * isShowBeidiaoButton sets that flag and then refreshes the whole list.
 */
package com.calrero.recruit.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.InterviewPendingResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InterviewHistoryAdapter extends BaseQuickAdapter<InterviewPendingResult.InterviewCardForm, BaseViewHolder> {

    private boolean isShowBeidiao;
    private SimpleDateFormat mDateFormat;
    public InterviewHistoryAdapter() {
        super(R.layout.recruit_include_interview_history_item);
        // The formatter is created once per adapter and reused for each row; it outputs month and
        // day using the default locale.
        mDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    }

    @Override
    protected void convert(BaseViewHolder helper, InterviewPendingResult.InterviewCardForm item) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_boy_80).error(R.drawable.icon_boy_80);
        ImageView iv = helper.getView(R.id.user_ico);
        // The portrait is loaded as a bitmap, showing the default avatar while loading and on
        // error.
        Glide.with(helper.itemView.getContext()).asBitmap().load(Utils.createImageUrl(Global.IMG_URL,item.portrait)).apply(options).into(iv);
        helper.setText(R.id.user_name, item.userName);
        helper.setText(R.id.user_job, Utils.generateMarkGapString(" · ",item.compName,item.curJobPosition));
        helper.setText(R.id.job_name, item.jobName);
        helper.setText(R.id.salary, item.jobSalaryDesc);

        helper.setText(R.id.status, item.statusName);

        // The stored time is parsed with the pattern yyyyMMddHHmmss and shown as month and day
        // only, so the hour and minute are not displayed.
        String interviewTime = "面试时间："+ mDateFormat.format(new Date(Utils.parseTime(item.interviewTime,"yyyyMMddHHmmss")));
        helper.setText(R.id.time, interviewTime);

        // The hint shows only for interviewType 2.
        helper.setGone(R.id.interview_hint,item.interviewType==2);

        if(isShowBeidiao){
            // The click listener is registered only while the button is shown, so item-child
            // clicks on it come from rows bound with the flag set.
            helper.addOnClickListener(R.id.btn_backgroudinvest);
            helper.setGone(R.id.btn_backgroudinvest,true);
        }else {
            helper.setGone(R.id.btn_backgroudinvest,false);
        }
    }

    /**
     * 是否显示背调按钮，并刷新列表.
     * @param isShowBeidiao
     */
    public void isShowBeidiaoButton(boolean isShowBeidiao) {
        this.isShowBeidiao = isShowBeidiao;
        notifyDataSetChanged();
    }


}
