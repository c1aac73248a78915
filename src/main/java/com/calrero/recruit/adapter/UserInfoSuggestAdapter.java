/*
 * Lists suggestion strings, each with the current key highlighted through
 * SpannableStringUtils.getHighLightText.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class UserInfoSuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Context given to the highlighter, taken from the constructor.
     */
    private Context mContext;
    private String mKey;

    /**
     * A new key only affects rows bound afterwards; nothing here triggers a rebind.
     */
    public void setKey(String key) {
        mKey = key;
    }

    public UserInfoSuggestAdapter(Context context) {
        super(R.layout.item_user_info_suggest);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView suggest = (TextView) helper.getView(R.id.tv_suggest_item);
        suggest.setText(SpannableStringUtils.getHighLightText(mContext, item, mKey));
    }
}
