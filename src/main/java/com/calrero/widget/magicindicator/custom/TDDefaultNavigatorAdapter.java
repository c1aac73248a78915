/*
 * Builds text titles and a line indicator for CommonNavigator from a list of strings, configured
 * through chained setters. The settings are read each time getTitleView and getIndicator run,
 * which is on every navigator rebuild, so later changes need notifyDataSetChanged to show. Each
 * title switches colour and text size on selection, and a tap is passed to the listener with the
 * title's index.
 */
package com.calrero.widget.magicindicator.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * The app's usual tabs: text titles that grow and take the selected colour when current, over a
 * short rounded line.
 */
public class TDDefaultNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Receives the tapped title and its index. The adapter does not change the page itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    /**
     * The display density, read once and used to turn the fixed dp sizes below into pixels.
     */
    private final float mDensity;
    private List<String> mTitles;
    private int mNormalColor = 0xFF666666;
    private int mSelectedColor = Color.BLACK;
    private int mIndicatorColor = 0xFFFF6400;
    /**
     * Both sizes default to 16 sp, so a selected title only grows once setSelectTextSize is given
     * a larger value.
     */
    private float mNormalTextSize = 16;
    private float mSelectTextSize = 16;
    private int mTextPaddingLeft;
    private int mTextPaddingRight;
    private OnItemClickListener mOnItemClickListener;

    public TDDefaultNavigatorAdapter(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        // The default padding is 10 dp per side, stored in pixels.
        mTextPaddingLeft = mTextPaddingRight = (int) (10 * mDensity);
    }

    /**
     * Keeps the given list. With no list set, getCount returns 0, so the navigator builds no
     * titles.
     */
    public TDDefaultNavigatorAdapter setData(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public TDDefaultNavigatorAdapter setNormalColor(int color) {
        mNormalColor = color;
        return this;
    }

    public TDDefaultNavigatorAdapter setSelectedColor(int color) {
        mSelectedColor = color;
        return this;
    }

    public TDDefaultNavigatorAdapter setIndicatorColor(int color) {
        mIndicatorColor = color;
        return this;
    }

    /** In sp. */
    public TDDefaultNavigatorAdapter setNormalTextSize(float size) {
        mNormalTextSize = size;
        return this;
    }

    /** In sp. */
    public TDDefaultNavigatorAdapter setSelectTextSize(float size) {
        mSelectTextSize = size;
        return this;
    }

    /**
     * The padding is in pixels, not dp.
     */
    public TDDefaultNavigatorAdapter setTextPaddingLeft(int padding) {
        mTextPaddingLeft = padding;
        return this;
    }

    public TDDefaultNavigatorAdapter setTextPaddingRight(int padding) {
        mTextPaddingRight = padding;
        return this;
    }

    public TDDefaultNavigatorAdapter setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    @Override
    public int getCount() {
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The anonymous subclass adds size switching on top of the colour switching in
        // SimplePagerTitleView.
        final SimplePagerTitleView title = new SimplePagerTitleView(context) {
            @Override
            public void onSelected(int i, int totalCount) {
                super.onSelected(i, totalCount);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectTextSize);
            }

            @Override
            public void onDeselected(int i, int totalCount) {
                super.onDeselected(i, totalCount);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTextSize);
            }
        };
        // index comes from the navigator's loop up to getCount, so it lies within the list.
        title.setText(mTitles.get(index));
        title.setNormalColor(mNormalColor);
        title.setSelectedColor(mSelectedColor);
        // Titles start at the normal size. The navigator's rebuild then calls selectTitles, which
        // gives the current title the selected size.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTextSize);
        // Replaces the 10 dp padding set by SimplePagerTitleView with this adapter's values.
        title.setPadding(mTextPaddingLeft, 0, mTextPaddingRight, 0);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the titles were built still
                // receives taps.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(title, index);
            }
        });
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The bar is a fixed width, centred under each title: 14 dp wide, 3 dp tall, with a 3 dp
        // corner radius, and 6 dp up from the bottom.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(3 * mDensity);
        indicator.setLineWidth(14 * mDensity);
        indicator.setRoundRadius(3 * mDensity);
        indicator.setYOffset(6 * mDensity);
        // As the offset grows, the right edge leads and the left edge catches up late, so the bar
        // stretches mid-swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(0.8f));
        // A single colour, which colorAt reuses for every title, so no blending shows.
        indicator.setColors(mIndicatorColor);
        return indicator;
    }
}
