/*
 * Tab bar with two fixed titles, built on CommonNavigator in adjust mode. The inner adapter
 * creates one title view per entry, which is bold when selected, plus a short rounded line
 * indicator. Tapping a title moves the ViewPager given through setViewPager to that title's index.
 * Until a pager is set, taps do nothing.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 背调订单列表的两个标签（进行中、已完成），点击标签切换绑定的 ViewPager
 */
public class BIOrderIndicatorCommonNavigator extends CommonNavigator {
    /**
     * The titles are fixed, and their order in this list is the page index each tab selects.
     */
    private List<String> mDatas;
    private ViewPager mViewPager;

    public BIOrderIndicatorCommonNavigator(Context context) {
        super(context);
        mDatas = new ArrayList<>();
        mDatas.add("进行中");
        mDatas.add("已完成");
        setAdjustMode(true);
        setAdapter(new MyAdapter());
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    private class MyAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // The tab count always matches the title list, so here it is always two.
            return mDatas.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Each title is a new view, and its index is captured by the click listener below.
            BoldColorTransitionPagerTitleView titleView = new BoldColorTransitionPagerTitleView(context);
            titleView.setText(mDatas.get(index));
            titleView.setTextSize(15);
            titleView.setMaxLines(1);
            titleView.setSingleLine(true);
            // These set the text colours for the unselected and selected states of the tab.
            titleView.setNormalColor(context.getResources().getColor(R.color.recruit_color_07132B));
            titleView.setSelectedColor(context.getResources().getColor(R.color.recruit_color_0058FF));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setViewPager is ignored instead of throwing.
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            // The line is 14 dp wide and 2 dp high with 2 dp rounded ends, converted to pixels by
            // SizeUtils.dp2px.
            indicator.setLineHeight(SizeUtils.dp2px(2));
            indicator.setLineWidth(SizeUtils.dp2px(14));
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            // Separate interpolators shape how the two edges of the line move between tabs: one
            // accelerates, the other decelerates with factor 0.5.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
            indicator.setColors(context.getResources().getColor(R.color.recruit_color_0058FF));
            return indicator;
        }
    }
}
