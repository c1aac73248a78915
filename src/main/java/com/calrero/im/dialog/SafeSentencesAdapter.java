/*
 * Generic list adapter for the safe-sentence dialog that shows one row per item, with each item's
 * text produced by Utils.parseToString against OptionContent.
 */
package com.calrero.im.dialog;

import com.calrero.im.R;
import com.calrero.widget.Utils.Utils;
import com.calrero.widget.basedialogfragment.config.OptionContent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class SafeSentencesAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public SafeSentencesAdapter(List<T> data) {
        super(R.layout.im_item_safe_sentences, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

        // The id comes from the widget library's R, so the row layout must contain that view.
        helper.setText(com.calrero.widget.R.id.tv_content, Utils.parseToString(item, OptionContent.class));
    }
}
