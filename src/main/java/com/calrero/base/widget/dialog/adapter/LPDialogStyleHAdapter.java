/*
 * Adapter for a horizontal option list in a dialog. Each item is drawn as the string that
 * Utils.parseToString derives from it for OptionContent.
 */
package com.calrero.base.widget.dialog.adapter;

import com.calrero.base.R;
import com.calrero.widget.Utils.Utils;
import com.calrero.widget.basedialogfragment.config.OptionContent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 样式：水平列表
 *     内容：String
 *          对象：使用@annotation：OptionContent -> 标注目标text文本字段
 *
 */
public class LPDialogStyleHAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public LPDialogStyleHAdapter(List<T> dataList) {
        super(R.layout.item_lp_dialog_style_h, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The view id comes from the widget library's R, while the layout comes from this module's
        // R, so the item layout must contain a view with that id.
        helper.setText(com.calrero.widget.R.id.tv_content, Utils.parseToString(item, OptionContent.class));
    }
}
