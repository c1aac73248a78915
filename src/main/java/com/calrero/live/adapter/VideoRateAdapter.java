/*
 * Shows the five rates of RATES as rows and colours the row at curPosition orange, the others
 * white; setCurPlayRate moves the mark and redraws every row, and getCurPlayRate returns the
 * marked bean.
 */
package com.calrero.live.adapter;

import android.graphics.Color;

import com.calrero.live.bean.LiveVideoRateBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The play-rate choices of a replay; the current one is highlighted.
 */
public class VideoRateAdapter extends BaseQuickAdapter<LiveVideoRateBean, BaseViewHolder> {

    private static final float[] RATES = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private int curPosition;

    /**
     * Floats are compared with ==, so 1.0f finds the 1.0 row, while a rate that matches none
     * leaves curPosition at 0, the 0.75 row.
     */
    public VideoRateAdapter(float curPlayRate, String liveId) {
        super(android.R.layout.simple_list_item_1, rates());
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == curPlayRate) {
                curPosition = i;
            }
        }
    }

    private static List<LiveVideoRateBean> rates() {
        List<LiveVideoRateBean> list = new ArrayList<>();
        for (float rate : RATES) {
            // The label is the float's text plus "X": 0.75f gives "0.75X" and 1.0f gives "1.0X".
            list.add(new LiveVideoRateBean(rate, rate + "X"));
        }
        return list;
    }

    public void setCurPlayRate(int position) {
        curPosition = position;
        notifyDataSetChanged();
    }

    public LiveVideoRateBean getCurPlayRate() {
        return getData().get(curPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoRateBean item) {
        helper.setText(android.R.id.text1, item.getRateName());
        helper.setTextColor(android.R.id.text1, getData().indexOf(item) == curPosition ? Color.parseColor("#FF6A00") : Color.WHITE);
    }
}
