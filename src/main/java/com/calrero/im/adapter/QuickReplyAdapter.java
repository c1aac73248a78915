/*
 * Shows each quick-reply string in one text view after converting it with IMUtils, and registers
 * the raw string for click and exposure tracking.
 */
package com.calrero.im.adapter;

import android.widget.TextView;

import com.calrero.im.R;
import com.calrero.im.utils.IMUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

public class QuickReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickReplyAdapter() {
        super(R.layout.im_layout_item_quick_reply);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        TextView tv = helper.getView(R.id.tvContent);
        tv.setText(IMUtils.getSpannableStringByConversion(item, ""));

        // Both tracking calls get the unconverted item string, not the spannable, and exposure
        // uses a delay of 1500.
        AutoTlogHelper.setClickDataInfo(tv,item);
        AutoTlogHelper.enableExposure(tv,item,1500);
    }
}
