/*
 * Supplies a tab strip with three fixed titles and a line indicator, and ties it to the ViewPager
 * passed to the constructor. The navigator asks getCount for the number of tabs, then calls
 * getTitleView once per index and getIndicator once. Each title has its own normal and selected
 * color. Clicking a title moves the pager to that title's index.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class ResourceManagerCommonNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Filled with three entries in the constructor; getTitleView reads from it by index.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final ViewPager mViewPager;

    public ResourceManagerCommonNavigatorAdapter(ViewPager viewPager) {
        mTitles.add("账号");
        mTitles.add("部门");
        mTitles.add("分支机构");
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the three titles added in the constructor; raising it alone would
        // make getTitleView read past the end of mTitles.
        return 3;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // 10dp of padding on each side, converted to pixels, spaces the tabs apart.
        colorTransitionPagerTitleView.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0);
        //设置字体加粗
        colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
        colorTransitionPagerTitleView.setText(mTitles.get(index));
        colorTransitionPagerTitleView.setTextSize(14f);
        colorTransitionPagerTitleView.setMaxLines(1);
        colorTransitionPagerTitleView.setSingleLine(true);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#07132B"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#0058FF"));
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics click hook is swallowed, so the page switch
                // below still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // index is the final parameter this listener captures, so each title switches to
                // its own page.
                mViewPager.setCurrentItem(index);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(SizeUtils.dp2px(2f));
        indicator.setLineWidth(SizeUtils.dp2px(14f));
        indicator.setRoundRadius(SizeUtils.dp2px(2f));
        indicator.setYOffset(SizeUtils.dp2px(6f));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
        indicator.setColors(context.getResources().getColor(R.color.recruit_color_0058FF));
        return indicator;
    }


}
