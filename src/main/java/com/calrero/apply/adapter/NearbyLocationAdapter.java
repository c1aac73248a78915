/*
 * Shows map POI results as rows with a name and an address. Only the row whose title exactly
 * equals the word passed to setLightWord gets highlighted text and the selected icon. setLightWord
 * only stores the word, so rows reflect it when they are next bound.
 */
package com.calrero.apply.adapter;

import android.text.SpannableString;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.calrero.apply.R;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class NearbyLocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private String mLightWord;

    public NearbyLocationAdapter() {
        super(R.layout.activity_nearby_location_address_item);
    }

    public void setLightWord(String lightWord){
        mLightWord = lightWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {

        SpannableString spannableString  = null;
        // An empty title still gets set, which may leave the name blank, and it keeps the default
        // icon.
        if (TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.locationName, item.getTitle());
            helper.setImageResource(R.id.home_icon, R.drawable.apply_nearby_location_icon);
        }else {
            // The match is whole-title equality, not a substring match: a word of "Park"
            // highlights a title of exactly "Park" but not "Park Gate".
            if (!TextUtils.isEmpty(mLightWord) && mLightWord.equals(item.getTitle())) {
                spannableString = SpannableStringUtils.getHighLightText(item.getTitle(), mLightWord);
                helper.setText(R.id.locationName, spannableString);
                helper.setImageResource(R.id.home_icon, R.drawable.apply_nearby_location_selected_icon);
            }else {
                helper.setText(R.id.locationName, item.getTitle());
                helper.setImageResource(R.id.home_icon, R.drawable.apply_nearby_location_icon);
            }
        }
        // The address snippet is set in every branch.
        helper.setText(R.id.address, item.getSnippet());
    }
}
