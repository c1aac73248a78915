/*
 * Shows map POI search results with the search word colored inside each title, and the POI's
 * address snippet on the second line. setLightWord only stores the word for the next bind.
 */
package com.calrero.apply.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.calrero.apply.R;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class NearbySearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private String mLightWord;

    public NearbySearchAdapter() {
        super(R.layout.activity_nearby_location_address_item);
    }

    public void setLightWord(String lightWord){
        mLightWord = lightWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {

        // Every non-empty title goes through highlighting, even when mLightWord is null or empty.
        // How that case renders depends on SpannableStringUtils.
        if (!TextUtils.isEmpty(item.getTitle())){
            //改变字体颜色
            SpannableString spannableString  = SpannableStringUtils.getHighLightTextRepeat(item.getTitle(), mLightWord, Color.parseColor("#ff6400"));
            helper.setText(R.id.locationName, spannableString);
        }else {
            helper.setText(R.id.locationName, item.getTitle());
        }
        helper.setText(R.id.address, item.getSnippet());
    }
}
