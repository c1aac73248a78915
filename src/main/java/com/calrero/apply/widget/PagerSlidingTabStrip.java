/*
 * Builds one equal-width TextView tab for each page of a ViewPager's adapter, and draws a short
 * bar under the selected tab. setViewPager must be called first: it stores the pager, takes its
 * current item as the selection and builds the tabs. Tapping a tab sets the pager's item, and the
 * pager's page-selected callback then calls setSelectedPosition. That restyles the titles and
 * invalidates, so onDraw moves the bar. notifyDataSetChanged must be called again whenever the
 * adapter's pages change.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs titled by the pager adapter's page titles, with an indicator under the selected
 * one. A tap selects its page; a page change selects its tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * Index of the selected tab. updateTabStyles reads it for colours and typeface, and onDraw
     * reads it for the bar.
     */
    private int mSelectedPosition;
    private int mSelectedColor = Color.parseColor("#333333");
    private int mNormalColor = Color.parseColor("#999999");
    private int mIndicatorColor = Color.parseColor("#FF6644");
    /**
     * Bold is applied only to the selected tab, and only once newStyle has turned this on.
     */
    private boolean mBoldSelected;
    private float mTextSizeSp = 15;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the tab row to the view's width, so the weighted tabs share it
        // when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default, and without this the indicator bar would never be
        // drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The newer look: dark bold selected title, larger text.
     */
    public void newStyle() {
        mSelectedColor = Color.parseColor("#07132B");
        mNormalColor = Color.parseColor("#8D92A1");
        mIndicatorColor = Color.parseColor("#FF6644");
        mBoldSelected = true;
        mTextSizeSp = 16;
        updateTabStyles();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Read before the tabs are built, so the first styling and bar already mark the pager's
        // current page.
        mSelectedPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedPosition(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch; with no pager or no adapter the strip is left empty.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabStyles();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mSelectedPosition;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            tab.setTextColor(selected ? mSelectedColor : mNormalColor);
            tab.setTypeface(selected && mBoldSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index with no tab, for example before tabs exist, and
        // then no bar is drawn.
        View tab = mTabsContainer.getChildAt(mSelectedPosition);
        if (tab == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float width = 20 * density;
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        mIndicatorPaint.setColor(mIndicatorColor);
        // The bar is 20dp wide and 3dp high at the bottom edge, centred under the tab. At density
        // 2, a tab from 100 to 300 gives a bar from 180 to 220 that is 6px tall.
        canvas.drawRect(center - width / 2, getHeight() - 3 * density, center + width / 2, getHeight(), mIndicatorPaint);
    }
}
