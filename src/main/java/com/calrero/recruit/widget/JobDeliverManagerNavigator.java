/*
 * A tab strip for a ViewPager built on CommonNavigator. The constructor fills three default titles
 * and installs an adapter that makes one title view per entry plus one line indicator. setDatas
 * swaps the title list and asks the navigator to rebuild. A tab click moves the ViewPager passed
 * to setViewPager to that tab's index, so setViewPager has to be called before any tab can be
 * clicked.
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

public class JobDeliverManagerNavigator extends CommonNavigator {
    /**
     * The adapter reads this field live, so a list swapped in through setDatas changes both the
     * count and the titles after the refresh.
     */
    private List<String> mDatas;
    private ViewPager mViewPager;

    public JobDeliverManagerNavigator(Context context) {
        super(context);
        mDatas = new ArrayList<>();
        mDatas.add("投递");
        mDatas.add("浏览");
        mDatas.add("沟通");
        initNavigator();
    }

    private void initNavigator() {
        setScrollPivotX(0.5f);
        setAdjustMode(false);
        // The adapter is an inner class that reads the outer mDatas and mViewPager directly.
        setAdapter(new MyAdapter());
    }

    //修改tab
    public void setDatas(List<String> datas) {
        // The list is kept by reference, not copied; a null list gives a count of zero and so no
        // tabs.
        this.mDatas = datas;
        notifyDataSetChanged();
    }
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }
    private  class MyAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            BoldColorTransitionPagerTitleView colorTransitionPagerTitleView = new BoldColorTransitionPagerTitleView(context);
            // The index is one the navigator passes within the range reported by getCount.
            colorTransitionPagerTitleView.setText(mDatas.get(index));
            colorTransitionPagerTitleView.setTextSize(15);
            colorTransitionPagerTitleView.setMaxLines(1);
            colorTransitionPagerTitleView.setSingleLine(true);
            // This gives 17dp of leading and 5dp of trailing padding, so the title sits off-centre
            // inside its tab.
            colorTransitionPagerTitleView.setPadding(SizeUtils.dp2px(17),0,SizeUtils.dp2px(5),0);
            colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.recruit_color_07132B));
            colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.recruit_color_0058FF));
            colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Analytics hooks bracket the click; exceptions from the tracking call are
                    // swallowed so a failure there cannot stop the page change.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // The index captured when this title was created selects the page, so the
                    // title list and the pager's pages must be in the same order.
                    mViewPager.setCurrentItem(index);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // In exact mode the line keeps its fixed 18dp width whatever the title width; it is
            // 3dp tall with 2dp rounded ends.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(SizeUtils.dp2px(3));
            indicator.setLineWidth(SizeUtils.dp2px(18));
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            // The start edge accelerates and the end edge decelerates, so the two ends move at
            // different rates during a swipe and the line stretches between tabs.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
            indicator.setColors(context.getResources().getColor(R.color.recruit_color_0058FF));
            return indicator;
        }

    }
}
