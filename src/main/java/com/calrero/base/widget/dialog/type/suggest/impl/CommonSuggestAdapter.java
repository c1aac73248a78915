/*
 * Shows one suggestion row per item of any bean type in a single-text layout, using the text of
 * the item's ShowContent-annotated field.
 */
package com.calrero.base.widget.dialog.type.suggest.impl;

import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.utils.AnnotationUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.dialog.annotation.ShowContent;
import com.calrero.base.widget.dialog.type.suggest.SuggestAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 *
 * @description 通用的 suggest ，全量显示@ShowContent标识字段
 */

public class CommonSuggestAdapter<T> extends SuggestAdapter<T> {


    public CommonSuggestAdapter() {
        super(R.layout.basemodule_item_common_suggest);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView tvLposition = helper.getView(R.id.tvContent);
        // The row text is read through AnnotationUtils, then passed with the adapter's current
        // input string to SpannableStringUtils before being set on the view.
        String content = AnnotationUtils.getContentFromAnnotation(item, ShowContent.class);
        tvLposition.setText(SpannableStringUtils.getHighLightText(content, getCurrentInputString()));
    }
}
