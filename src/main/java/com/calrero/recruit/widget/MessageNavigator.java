/*
 * Tab strip for three fixed message titles, bound to a ViewPager passed in at construction. The
 * adapter builds one title view for each entry of mTitleList and colours it for the normal and
 * selected states. Clicking a title moves the pager to that title's index. The indicator is a
 * rounded white pill drawn behind the selected title. No method changes the titles after
 * construction.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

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

/**
 * 消息tab
 */
public class MessageNavigator extends CommonNavigator {

    /**
     * The order here is the page order: the title at index i opens pager page i.
     */
    private List<String> mTitleList = new ArrayList<>(3);

    private ViewPager mViewPager;

    public MessageNavigator(Context context, ViewPager viewPager) {
        super(context);
        mTitleList.add("全部");
        mTitleList.add("新招呼");
        mTitleList.add("最近沟通");
        mViewPager = viewPager;
        // The titles are added before initNavigator sets the adapter, so its getCount already sees
        // all three.
        initNavigator();
    }

    private void initNavigator() {
        setScrollPivotX(0.5f);
        setAdjustMode(false);

        // Sizes are converted to px once and captured by the adapter's methods.
        final int padding4dp = SizeUtils.dp2px(4);
        final int padding15dp = SizeUtils.dp2px(15);
        // A 28dp line with a 14dp radius: a radius of half the height rounds both ends fully.
        final int height = SizeUtils.dp2px(28);
        final int radius = SizeUtils.dp2px(14);
        final int xOffset = SizeUtils.dp2px(2);
        setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldSizeColorTransitionPagerTitleView colorTransitionPagerTitleView = new BoldSizeColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setMaxLines(1);// 单行
                colorTransitionPagerTitleView.setSingleLine(true);
                colorTransitionPagerTitleView.setPadding(padding15dp, padding4dp, padding15dp, padding4dp);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_617185));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.recruit_color_07132B));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Instrumentation enter and exit hooks wrap the click, and the tracking
                        // call is guarded so that its failure can't stop the page change.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                            // click tracking failures are ignored
                        }
                        // index is the final parameter captured when this title view was built, so
                        // each title always opens its own page.
                        mViewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(height);
                indicator.setRoundRadius(radius);
                indicator.setYOffset(xOffset);
                indicator.setXOffset(xOffset);
                // An opaque white fill is used for every position.
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
    }

}
