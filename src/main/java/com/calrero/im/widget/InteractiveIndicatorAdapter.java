/*
 * Feeds a CommonNavigator with tab title views and an orange underline indicator, built from a
 * list of InteractiveTitleBean. Each title view is created on demand with the bean's text and
 * red-point flag. It is tagged with analytics data and reports clicks to the listener along with
 * its index. Views are cached per bean so that refreshRedPoint can later toggle dots on views that
 * already exist.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calrero.commtool.SizeUtils;
import com.calrero.im.bean.InteractiveTitleBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractiveIndicatorAdapter extends CommonNavigatorAdapter {
    private List<InteractiveTitleBean> titleList;
    private OnItemClickListener itemClickListener;
    /**
     * Lookups use InteractiveTitleBean's equals and hashCode, so a refreshed bean only matches a
     * cached view if it compares equal to the bean it was built from.
     */
    private final Map<InteractiveTitleBean, InteractiveIndicatorView> viewMap = new HashMap<>();

    public InteractiveIndicatorAdapter setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Uses the flags from the passed beans. Beans with no cached view are skipped, and null or
     * empty input does nothing.
     */
    public void refreshRedPoint(List<InteractiveTitleBean> titleBeans){
        if (ListUtils.isEmpty(titleBeans)) {
            return;
        }
        for (InteractiveTitleBean titleBean : titleBeans) {
            if (viewMap.get(titleBean) != null) {
                viewMap.get(titleBean).showRedPoint(titleBean.isShowRedPoint());
            }
        }
    }

    @Override
    public int getCount() {
        // Returns 0 while titleList is null or empty, so the navigator then builds no titles.
        return ListUtils.isEmpty(titleList) ? 0 : titleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The navigator asks only for indices from 0 to getCount() minus 1, so this lookup stays
        // in range.
        final InteractiveTitleBean titleBean = titleList.get(index);
        final InteractiveIndicatorView titleView = new InteractiveIndicatorView(context);
        titleView.setText(titleBean.getTitle());
        titleView.showRedPoint(titleBean.isShowRedPoint());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the whole click handler for instrumentation.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // An analytics failure is swallowed so the click still reaches the listener.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // The listener is read when the click happens, so one set after the views were
                // built is still used.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(titleView,index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only the first view built for a bean is kept; if titles are rebuilt, refreshRedPoint
        // keeps updating that first view.
        if (!viewMap.containsKey(titleBean)) {
            viewMap.put(titleBean,titleView);
        }
        sendTLog(titleView, titleBean);
        return titleView;
    }
    /**
     * Stores the tab title under the key interactionTab as click data on the view, for automatic
     * click logging.
     */
    private void sendTLog(View view, InteractiveTitleBean titleBean) {
        HashMap<String, String> param = new HashMap<>();
        param.put("interactionTab",titleBean.getTitle());
        AutoTlogHelper.setClickDataInfo(view,param);
    }
    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // fixed line width mode
        indicator.setMode(2);
        // Sizes are given in dp and converted to pixels, so the line looks the same across screen
        // densities.
        indicator.setLineHeight(SizeUtils.dp2px(2));
        indicator.setLineWidth(SizeUtils.dp2px(14));
        indicator.setRoundRadius(SizeUtils.dp2px(2));
        indicator.setYOffset(SizeUtils.dp2px(4));
        // The two ends of the line move with different easing while the pager scrolls.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(0.5F));
        // Uses the same orange as a selected title's text in InteractiveIndicatorView.
        indicator.setColors(Color.parseColor("#FF6400"));
        return indicator;
    }
    /**
     * Receives the clicked title view and its tab index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
