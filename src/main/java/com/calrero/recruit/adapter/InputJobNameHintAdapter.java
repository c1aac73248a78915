/*
 * Shows job-name hints: the job name passed through SpannableStringUtils.getHighLightText with the
 * current highlight text, and a description line under it.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.InputHintSuggest;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class InputJobNameHintAdapter extends BaseQuickAdapter<InputHintSuggest.JobNameForm, BaseViewHolder> {

    private String mHighLightText;

    public InputJobNameHintAdapter() {
        super(R.layout.recruit_input_job_name_hint);
    }

    @Override
    protected void convert(BaseViewHolder helper, InputHintSuggest.JobNameForm item) {
        helper.setText(R.id.job_name, SpannableStringUtils.getHighLightText(helper.itemView.getContext(), item.jobName, mHighLightText));
        helper.setText(R.id.job_des, item.desc);
    }

    /**
     * The new text takes effect only for rows bound after the call, since no refresh is triggered
     * here.
     */
    public void setHighLightText(String highLightText) {
        mHighLightText = highLightText;
    }
}
