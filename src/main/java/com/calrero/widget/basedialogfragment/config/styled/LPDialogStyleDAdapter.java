/*
 * Binds each list item into a row by writing one string into the tv_content view; the string comes
 * from Utils.parseToString given the OptionContent marker, the annotation documented as tagging
 * the option's display field.
 */
package com.calrero.widget.basedialogfragment.config.styled;

import androidx.annotation.Nullable;

import com.calrero.widget.R;
import com.calrero.widget.Utils.Utils;
import com.calrero.widget.basedialogfragment.config.OptionContent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class LPDialogStyleDAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public LPDialogStyleDAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_content, Utils.parseToString(item,OptionContent.class));
    }
}
