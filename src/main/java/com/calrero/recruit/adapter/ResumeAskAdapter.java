package com.calrero.recruit.adapter;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ResumeAskResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * Each row shows one question's text.
 */
public class ResumeAskAdapter extends BaseQuickAdapter<ResumeAskResult.AskItem, BaseViewHolder> {

    public ResumeAskAdapter() {
        super(R.layout.recruit_item_resume_ask);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResumeAskResult.AskItem item) {
        // When showText is null or empty, the text view is cleared, so a reused row does not keep
        // the text it showed before.
        if (!TextUtils.isEmpty(item.showText)) {
            baseViewHolder.setText(R.id.tv_item, item.showText);
        } else {
            baseViewHolder.setText(R.id.tv_item, "");
        }
    }

}
