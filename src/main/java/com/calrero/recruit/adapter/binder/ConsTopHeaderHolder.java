/*
 * Wraps the header of the message screen: two tabs for messages and interactions, a red mark on
 * the interaction tab, and search and filter buttons. The constructor looks up every view once and
 * registers click and exposure tracking for both tabs, tagged with a topType of "message" or
 * "interaction". The other methods only switch visibility, listeners and the checked tab.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.ZoomTab;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

/**
 * 类说明：首页头部标签状态holder
 */

public class ConsTopHeaderHolder {
    public ZoomTab tvMsg;
    public ZoomTab tvInter;
    public View vRedInterMark;
    /**
     * The order matters: index 0 is the message tab and index 1 the interaction tab, as setTab
     * uses them.
     */
    ZoomTab[] tabs;

    View vSearch;
    View vFilter;

    public ConsTopHeaderHolder(View headerView) {
        tvMsg = (ZoomTab) headerView.findViewById(R.id.tv_im_msg);
        tvInter = (ZoomTab) headerView.findViewById(R.id.tv_im_interaction);
        vRedInterMark = headerView.findViewById(R.id.v_inter_red_mark);
        tabs = new ZoomTab[]{tvMsg, tvInter};
        vSearch = headerView.findViewById(R.id.iv_im_search);
        vFilter = headerView.findViewById(R.id.iv_im_filter);

        HashMap<String, String> logCustomMap = new HashMap<>();
        logCustomMap.put("topType", "message");
        AutoTlogHelper.setClickDataInfo(tvMsg, logCustomMap);
        AutoTlogHelper.enableExposure(tvMsg, logCustomMap, 1500L);

        HashMap<String, String> logInterCustomMap = new HashMap<>();
        logInterCustomMap.put("topType", "interaction");
        AutoTlogHelper.setClickDataInfo(tvInter, logInterCustomMap);
        AutoTlogHelper.enableExposure(tvInter, logInterCustomMap, 1500L);
    }

    public void showRedPoint(boolean show) {
        vRedInterMark.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setSearchClickListener(View.OnClickListener listener) {
        vSearch.setOnClickListener(listener);
    }

    public void setFilterClickListener(View.OnClickListener listener) {
        vFilter.setOnClickListener(listener);
    }

    public void showSearch(boolean show) {
        // INVISIBLE keeps the button's space so that the header layout does not shift; the red
        // mark uses GONE instead.
        vSearch.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showFilter(boolean show) {
        vFilter.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Checks only the tab at the given index; an index outside 0..1 leaves both tabs unchecked.
     */
    public void setTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setChecked(i == index);
        }
    }
}
