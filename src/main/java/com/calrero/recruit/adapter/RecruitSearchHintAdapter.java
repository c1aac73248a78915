/*
 * Lists search suggestions for the current key and highlights the key in each row. An empty or
 * null result becomes one row reading 搜索"key". getHintSize reports the real suggestion count,
 * which is 0 for that fallback row. setKey must come before setNewData so the fallback text uses
 * the current key.
 */
package com.calrero.recruit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calrero.recruit.R;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 搜索提示页的关键词 adapter
 * </pre>
 */
public class RecruitSearchHintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mSize;

    private String mKey;
    private final Context mContext;

    private Map<String, String> mDataInfo;

    public RecruitSearchHintAdapter(Context context) {
        super(R.layout.recruit_include_recruit_search_hint_item);
        mContext = context;
        mSize = 0;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public int getHintSize() {
        return mSize;
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        // A null list is replaced so the fallback row can still be added.
        if (data == null) {
            data = new ArrayList<>();
        }

        if (data.size() == 0) {
            String hintList = String.format("搜索\"%s\"", mKey);
            // The row is added into the caller's list, so an empty list passed in must be mutable.
            // For example, key "java" yields the single row 搜索"java" and a hint size of 0.
            data.add(hintList);
            mSize = 0;
        } else {
            mSize = data.size();
        }

        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The key is lowercased before it goes to the highlighter. The matching itself happens
        // inside SpannableStringUtils.
        if (mKey != null) {
            helper.setText(R.id.search_hint_item_text,
                    SpannableStringUtils.getHighLightText(
                            mContext,
                            item,
                            mKey.toLowerCase(),
                            mContext.getResources().getColor(R.color.recruit_color_0058FF))
            );
        } else {
            helper.setText(R.id.search_hint_item_text, item);
        }

        // The same click-analytics map is attached to every row. It stays null until setTLogData
        // is called.
        AutoTlogHelper.setClickDataInfo(helper.itemView, mDataInfo);
    }

    /**
     * 条目点击埋点数据
     */
    public void setTLogData(Map<String, String> map) {
        mDataInfo = map;
    }
}
