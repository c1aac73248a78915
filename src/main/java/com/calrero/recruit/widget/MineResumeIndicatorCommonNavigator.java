/*
 * Builds a fixed two-title tab strip over a ViewPager. The titles are set once in initNavigator,
 * and this class has no way to change them afterwards. The inner adapter creates bold, single-line
 * title views with hard-coded colors and an 18dp line indicator. Clicking a title moves the
 * ViewPager bound through setViewPager to that title's index.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.SizeUtils;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class MineResumeIndicatorCommonNavigator extends CommonNavigator {

    private List<String> titles;
    private ViewPager mViewPager;


    public MineResumeIndicatorCommonNavigator(Context context) {
        super(context);
        initNavigator();
    }

    private void initNavigator() {
        setScrollPivotX(0.65f);
        // The list must be filled before setAdapter. The adapter reads titles through getCount
        // with no null check, and the navigator may query it as soon as it is attached.
        titles = new ArrayList<>();
        titles.add("收藏的简历");
        titles.add("获取电话的简历");
        setAdapter(new MyAdapter());

    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    private class MyAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
            // Bold is faked on the paint, so the text looks bold without a bold typeface being
            // loaded.
            clipPagerTitleView.getPaint().setFakeBoldText(true);
            clipPagerTitleView.setText(titles.get(index));
            clipPagerTitleView.setTextSize(14);
            clipPagerTitleView.setMaxLines(1);
            clipPagerTitleView.setSingleLine(true);
            // The colors are fixed in code rather than taken from resources, so theme changes do
            // not affect them.
            clipPagerTitleView.setNormalColor(Color.parseColor("#999999"));
            clipPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
            clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation calls bracket the click. The analytics call is wrapped
                    // so that an exception there cannot block the page switch.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // index is captured per title view. setViewPager must have been called before
                    // the first click.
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
            // The line is 3dp high and 18dp wide, with 2dp rounded ends. It is larger than the job
            // navigator's 2dp by 14dp line, and it moves on the same accelerate and decelerate
            // curves.
            indicator.setLineHeight(SizeUtils.dp2px(3));
            indicator.setLineWidth(SizeUtils.dp2px(18));
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
            // The one-element array only holds the single color that is passed to setColors.
            int[] colors = new int[1];
            colors[0] = Color.parseColor("#197DFF");
            indicator.setColors(colors[0]);
            return indicator;

        }
    }
}
