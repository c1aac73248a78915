/*
 * Supplies the magic-indicator navigator with one title view per entry of a title list, plus an
 * optional rounded line under the selected title. The title list and the click listener are set
 * through setters that return the adapter, so they can be chained. Each title is a
 * PublicIndicatorView. Its click runs the instrumentation hooks and then passes the view and its
 * index to the listener, if one is set.
 */
package com.calrero.base.widget.indicator;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calrero.base.R;
import com.calrero.commtool.SizeUtils;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * describe : 指示器公共适配器
 */
public class PublicIndicatorAdapter extends CommonNavigatorAdapter {
    public List<String> mTitles;
    public OnItemClickListener mItemClickListener;
    /**
     * When false, getIndicator returns null and no line is drawn. Nothing in this class sets it to
     * anything but true.
     */
    private boolean hasIndicator = true;

    public PublicIndicatorAdapter setData(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public PublicIndicatorAdapter setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the navigator builds no titles before setData is called.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        PublicIndicatorView titleView = new PublicIndicatorView(context);
        // This assumes mTitles is set and index is below its size. A list that shrinks after
        // getCount was read can throw here.
        titleView.setText(mTitles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Errors from the analytics hook are swallowed, so a tracking failure cannot stop
                // the item click.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mItemClickListener != null) {
                    // index was captured when the view was built, so the reported position is the
                    // one this view was created for.
                    mItemClickListener.onItemClick(titleView, index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = null;
        if (hasIndicator) {
            indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY makes the line keep the fixed 14dp width set below instead of following
            // the title width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(SizeUtils.dp2px(3));
            indicator.setLineWidth(SizeUtils.dp2px(14));
            indicator.setRoundRadius(SizeUtils.dp2px(3));
            indicator.setYOffset(SizeUtils.dp2px(8));
            // Different start and end interpolators make the two ends of the line move at
            // different speeds while swiping.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.8f));
            indicator.setColors(context.getResources().getColor(R.color.color_base_FF6644));
        }
        return indicator;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
