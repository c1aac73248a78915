/*
 * Shows each email string in a justified text view, one row per string, with data added through
 * the base adapter after construction.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.JustifyTextView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class EmailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EmailAdapter() {
        super(R.layout.item_email);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((JustifyTextView) helper.getView(R.id.des)).setText(item);

    }
}
