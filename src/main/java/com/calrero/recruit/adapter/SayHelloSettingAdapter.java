/*
 * Lists greeting phrases, each with a selection dot and an edit button whose clicks go to the
 * adapter's child click listener. The selected phrase is tracked by its code. setSelected only
 * stores that code, so the caller must refresh the list to redraw the dots.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SayHelloResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * 设置打招呼语适配器
 */

public class SayHelloSettingAdapter extends BaseQuickAdapter<SayHelloResult.SayHelloItem, BaseViewHolder> {

    private String mSelected;

    public SayHelloSettingAdapter() {
        super(R.layout.recruit_include_say_hello_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SayHelloResult.SayHelloItem item) {
        helper.setText(R.id.contact_desc, item.name);
        // Matching is by code rather than by position, so the mark follows the item if the list is
        // reordered.
        if (mSelected != null && mSelected.equals(item.code)) {
            helper.setImageResource(R.id.select_point, R.drawable.recruit_select_to_chat_job_selected);
        } else {
            helper.setImageResource(R.id.select_point, R.drawable.recruit_say_hello_unselect);
        }
        // The edit button shows only for items whose showEdit equals 1.
        helper.setGone(R.id.edit, item.showEdit == 1);
        helper.addOnClickListener(R.id.edit);
    }

    public String getSelected() {
        return mSelected;
    }

    public void setSelected(String mSelected) {
        this.mSelected = mSelected;
    }
}
