/*
 * Lists AMap PoiItem search results as a title and a snippet. When a term has been given through
 * setLightText, that term is highlighted inside each title.
 */
package com.calrero.recruit.adapter;

import android.text.SpannableString;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.calrero.recruit.R;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SelectNearPoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    /**
     * Term to highlight in titles; null or empty turns highlighting off.
     */
    private String mLightText;
    public SelectNearPoiAdapter() {
        super(R.layout.recruit_include_select_near_poi_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // With a term, the title goes through SpannableStringUtils.getHighLightText; otherwise the
        // plain title is set. A new term only shows on rows bound after setLightText.
        if (!TextUtils.isEmpty(mLightText)){
            SpannableString highLightText = SpannableStringUtils.getHighLightText(helper.itemView.getContext(), item.getTitle(), mLightText);
            helper.setText(R.id.title, highLightText);
        } else {
            helper.setText(R.id.title, item.getTitle());
        }
        helper.setText(R.id.sub_title, item.getSnippet());
    }

    public void setLightText(String lightText) {
        mLightText = lightText;
    }
}
