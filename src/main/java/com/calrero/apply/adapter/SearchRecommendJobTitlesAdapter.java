/*
 * Binds search code entries to a caller-supplied item layout, showing each name and setting the
 * view's selected state from isSelected on every bind.
 */
package com.calrero.apply.adapter;

import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.base.bean.SearchCodeBean;

public class SearchRecommendJobTitlesAdapter extends BaseQuickAdapter<SearchCodeBean, BaseViewHolder> {

    public SearchRecommendJobTitlesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCodeBean item) {
        // The layout passed to the constructor must contain R.id.title. The view is looked up on
        // each bind rather than cached.
        TextView title = helper.itemView.findViewById(R.id.title);
        title.setText(item.getName());
        title.setSelected(item.isSelected);
    }
}
