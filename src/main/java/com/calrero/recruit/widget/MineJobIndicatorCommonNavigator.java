/*
 * Builds a tab strip of single-line titles over a ViewPager. It starts with three built-in titles,
 * and setDatas can replace them. The inner adapter supplies one title view per list entry and a
 * short rounded line indicator. The base navigator asks the adapter for these when it is set and
 * again after notifyDataSetChanged. Clicking a title moves the bound ViewPager to that title's
 * index, so setViewPager must be called before any title is clicked.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class MineJobIndicatorCommonNavigator extends CommonNavigator {
    /**
     * Title list that the adapter reads on each rebuild. After setDatas it is the caller's own
     * list object, and a null list gives zero tabs instead of an exception.
     */
    private List<String> mDatas;
    private ViewPager mViewPager;


    public MineJobIndicatorCommonNavigator(Context context) {
        super(context);
        mDatas = new ArrayList<>();
        mDatas.add("招聘中");
        mDatas.add("待发布");
        mDatas.add("已关闭");
        initNavigator();
    }

    private void initNavigator() {
        setScrollPivotX(0.65f);
        setAdapter(new MyAdapter());
    }

    public void setDatas(List<String> mDatas) {
        // Assigning the list alone changes nothing on screen; notifyDataSetChanged makes the
        // navigator ask the adapter for the count and the titles again.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }


    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }


    private class MyAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            FontTransitionPagerTitleView clipPagerTitleView = new FontTransitionPagerTitleView(context);
            clipPagerTitleView.setText(mDatas.get(index));
            clipPagerTitleView.setTextSize(14);
            clipPagerTitleView.setMaxLines(1);
            clipPagerTitleView.setSingleLine(true);
            clipPagerTitleView.setNormalColor(context.getResources().getColor(R.color.recruit_color_07132B));
            clipPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.recruit_color_0058FF));
            // Padding is uneven: 16dp before the text, 4dp after it and none vertically, so the
            // gaps between tabs sit mostly on each title's left.
            clipPagerTitleView.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(4), 0);
            clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the handler. The analytics
                    // call is wrapped so that an exception there cannot stop the page change.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // index is captured per title, so each title selects its own page. mViewPager
                    // must already be set by this point.
                    mViewPager.setCurrentItem(index);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return clipPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            // The line is 14dp wide and 2dp high, with 2dp rounded ends. Its start and end edges
            // move on accelerating and decelerating curves.
            indicator.setLineHeight(SizeUtils.dp2px(2));
            indicator.setLineWidth(SizeUtils.dp2px(14));
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
            // The one-element array only carries the single color that is passed to setColors.
            int[] colors = new int[1];
            colors[0] = context.getResources().getColor(R.color.recruit_color_0058FF);
            indicator.setColors(colors[0]);
            return indicator;
        }

    }
}
