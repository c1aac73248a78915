/*
 * Supplies title views and an indicator for a magic-indicator CommonNavigator from a list of
 * strings. Each title is a PersonHomePageScaleTitleView drawn at the selected size and given the
 * normal-to-selected ratio as its minimum scale, so scaling alone moves a tab between the two
 * sizes. setData, hasIndicator and setOnItemClickListener are chainable setters. Title clicks are
 * forwarded with the tapped view and its index.
 */
package com.calrero.userhome.widget.personal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calrero.commtool.SizeUtils;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.calrero.widget.magicindicator.custom.TDDefaultNavigatorAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class PersonHomePageTitleAdapter extends CommonNavigatorAdapter {
    private TDDefaultNavigatorAdapter.OnItemClickListener mItemClickListener;
    private List<String>                                  mTitles;
    private boolean                                       hasIndicator;
    /**
     * Sizes in dp; the title text is set at mSelectTextSize, and 16 / 20 = 0.8 becomes its minimum
     * scale.
     */
    private final float                                   mSelectTextSize = 20f;
    private final float                                   mNormalTextSize = 16f;

    public PersonHomePageTitleAdapter() {
        // The indicator line is on unless hasIndicator(false) is called.
        hasIndicator = true;
    }

    public PersonHomePageTitleAdapter hasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        return this;
    }

    public PersonHomePageTitleAdapter setData(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public PersonHomePageTitleAdapter setOnItemClickListener(TDDefaultNavigatorAdapter.OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 titles instead of throwing.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final PersonHomePageScaleTitleView scaleTitleView = new PersonHomePageScaleTitleView(context);
        scaleTitleView.setText(mTitles.get(index));
        scaleTitleView.setPadding(SizeUtils.dp2px(26f), 0, SizeUtils.dp2px(26f), 0);
        // Text is set in pixels at the 20 dp selected size; at density 2 that is 40 px, and the
        // 0.8 minimum scale shows unselected tabs at 32 px, the 16 dp size.
        scaleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(mSelectTextSize));
        scaleTitleView.setMinScale(mNormalTextSize / mSelectTextSize);
        scaleTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // With no listener set, a click does nothing beyond the instrumentation calls.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(scaleTitleView, index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return scaleTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = null;
        // With hasIndicator false this returns null instead of an indicator.
        if (hasIndicator) {
            indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY keeps the line at the fixed 30 dp width set below instead of sizing it
            // to the title.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(SizeUtils.dp2px(5f));
            indicator.setLineWidth(SizeUtils.dp2px(30f));
            indicator.setRoundRadius(SizeUtils.dp2px(3f));
            indicator.setYOffset(SizeUtils.dp2px(9f));
            // These interpolators shape how the line's start and end edges move during a swipe
            // between pages.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.8f));
            indicator.setColors(Color.parseColor("#FF6400"));
        }
        return indicator;
    }
}
