/*
 * Builds the tab strip for a list of resume subscriptions: each CscInfo becomes a clickable title,
 * and a short rounded line marks the selected tab. A click updates currentIndex and tells the
 * OnSelectionChangeListener, which the host uses to switch pages. setSubscribers replaces the list
 * and asks the navigator to rebuild its titles. Each title also carries exposure and click
 * tracking data built from the subscription's id and name.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.CscInfo;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.titles.SimplePagerTitleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历订阅列表导航
 */
public class ResumeSubscriberNavigatorAdapter extends CommonNavigatorAdapter {
    private final int MARGIN = SizeUtils.dp2px(10);
    /**
     * Longest name shown in full; a 12-character name keeps its first 10 characters and gets "..."
     * appended.
     */
    private final int MAX_COUNT = 10;
    List<CscInfo> data;
    /**
     * Index of the tab last chosen by a click; it starts at 0 and setSubscribers does not reset
     * it.
     */
    int currentIndex = 0;
    OnSelectionChangeListener changeListener;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int id) {
        // Any exception while building the title, such as an id outside the list, is swallowed and
        // yields null, as do a null entry and an empty name.
        try {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            CscInfo info = data == null ? null : data.get(id);
            if (info == null || TextUtils.isEmpty(info.cscName)) {
                return null;
            }
            simplePagerTitleView.setText(info.cscName.length() <= MAX_COUNT ? info.cscName : info.cscName.substring(0, MAX_COUNT) + "...");
            simplePagerTitleView.setTextSize(14f);
            simplePagerTitleView.setPadding(MARGIN, 0, MARGIN, 0);
            simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.recruit_color_0058FF));
            simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.recruit_color_07132B));

            // One map, holding the id as a string and the name, is handed to both exposure and
            // click tracking for this title view.
            final Map map = new HashMap();
            map.put("cscId", info.cscId + "");
            map.put("cscName", info.cscName);
            AutoTlogHelper.enableExposure(simplePagerTitleView, map, 1500L);
            AutoTlogHelper.setClickDataInfo(simplePagerTitleView, map);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // A click on the tab already selected returns early without notifying; the
                    // exit call is repeated on this path so every enter call is paired with an
                    // exit.
                    if (currentIndex == id) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    currentIndex = id;
                    if (changeListener != null)
                        changeListener.onChange(id);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return simplePagerTitleView;
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the indicator use the fixed 14dp line width set below.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(SizeUtils.dp2px(2));
        indicator.setLineWidth(SizeUtils.dp2px(14));
        indicator.setRoundRadius(SizeUtils.dp2px(2));
        indicator.setYOffset(SizeUtils.dp2px(6));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
        indicator.setColors(context.getResources().getColor(R.color.recruit_color_0058FF));
        return indicator;
    }

    /**
     * Returns null when no list is set or the index falls outside 0 to size - 1.
     */
    public CscInfo getSubscriber(int index) {
        if (data != null && data.size() > index && index >= 0)
            return data.get(index);
        return null;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up on the next
     * rebuild.
     */
    public void setSubscribers(List<CscInfo> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public static interface OnSelectionChangeListener {
        public void onChange(int index);
    }

}
