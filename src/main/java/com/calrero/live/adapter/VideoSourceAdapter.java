/*
 * Lists video sources by quality name and colours the row at curPosition orange;
 * setCurlVideoSource marks a row by index and setCurlVideoSourceByQuality finds it by quality,
 * both through a full redraw.
 */
package com.calrero.live.adapter;

import android.graphics.Color;

import com.calrero.live.bean.LiveVideoSourceBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * The video qualities of a live; the playing one is highlighted.
 */
public class VideoSourceAdapter extends BaseQuickAdapter<LiveVideoSourceBean, BaseViewHolder> {

    /**
     * -1 matches no index, so every row starts white until a source is marked.
     */
    private int curPosition = -1;

    public VideoSourceAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    public void setCurlVideoSource(int position) {
        curPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Highlights the source whose quality code or name is the given one.
     */
    public void setCurlVideoSourceByQuality(String quality) {
        for (int i = 0; i < getData().size(); i++) {
            LiveVideoSourceBean bean = getData().get(i);
            // The first row whose quality code or name equals quality wins; a null quality or no
            // match leaves the current mark unchanged.
            if (quality != null && (quality.equals(bean.getQualityCode()) || quality.equals(bean.getQualityName()))) {
                setCurlVideoSource(i);
                return;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoSourceBean item) {
        helper.setText(android.R.id.text1, item.getQualityName());
        helper.setTextColor(android.R.id.text1, getData().indexOf(item) == curPosition ? Color.parseColor("#FF6A00") : Color.WHITE);
    }
}
