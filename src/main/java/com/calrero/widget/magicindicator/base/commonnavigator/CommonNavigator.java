/*
 * Builds a horizontal row of title views and one optional indicator from a CommonNavigatorAdapter.
 * init rebuilds everything when the adapter is set, when it reports a change, or when
 * notifyDataSetChanged is called. After each layout pass, onLayout records every title's box and
 * hands the lists to the indicator. The pager callbacks then update title states, move the
 * indicator and scroll the row. mFollowTouch and mScrollState, set by onPageScrollStateChanged,
 * decide whether swipes or only selections drive the indicator and the scrolling. Scrolling needs
 * boxes from a layout pass, so it does nothing before the first one.
 */
package com.calrero.widget.magicindicator.base.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from an adapter with an indicator drawn over them. In adjust mode the titles
 * share the width; otherwise the row scrolls to keep the current title in view.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * One box per title, in child order, in the content frame's coordinates. onLayout refills it
     * and init clears it. LinePagerIndicator keeps this same list object, so changes here alter
     * what it draws.
     */
    private final List<Rect> mTitleBounds = new ArrayList<>();
    /**
     * The same boxes shrunk by each title's padding, for indicators that span only the text.
     */
    private final List<Rect> mContentBounds = new ArrayList<>();
    /**
     * Read only by init. When set, titles share the width by weight and no scroll view is made.
     */
    private boolean mAdjustMode;
    /**
     * When set, a swipe moves the indicator and scrolls the row as it happens. When clear, the
     * indicator takes scroll positions only while idle, and the row scrolls on selection.
     */
    private boolean mFollowTouch = true;
    private boolean mSkimOver;
    /**
     * When set, each layout pass made while idle re-applies mSelectedIndex, so titles, indicator
     * and scroll match the fresh boxes.
     */
    private boolean mReselectWhenLayout = true;
    private boolean mEnablePivotScroll;
    private float mScrollPivotX = 0.5f;
    private int mRightPadding;
    /**
     * The last selected page. It survives rebuilds, and init clamps it to the new title count.
     */
    private int mSelectedIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Registered on the current adapter only; any data change rebuilds the whole row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter's
     * changes trigger a rebuild. Setting the same adapter again returns early.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter)
            return;
        if (mAdapter != null)
            mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null)
            mAdapter.registerDataSetObserver(mObserver);
        // Runs for null too, which leaves empty containers and no indicator.
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void notifyDataSetChanged() {
        init();
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    /** Titles passed over during a long swipe show as left whether or not this is set (see onPageScrolled). */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setReselectWhenLayout(boolean reselectWhenLayout) {
        mReselectWhenLayout = reselectWhenLayout;
    }

    /** Keeps the current title at the pivot while swiping, not only once a page is selected. */
    public void setEnablePivotScroll(boolean enablePivotScroll) {
        mEnablePivotScroll = enablePivotScroll;
    }

    /** Where, as a share of the width, the current title is scrolled to (0.5 = the middle). */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    /**
     * Discards all children and rebuilds the content frame, which holds the title row and the
     * indicator. In adjust mode the frame sits directly in this view; otherwise it sits inside a
     * HorizontalScrollView. The bounds stay empty until the next layout.
     */
    private void init() {
        removeAllViews();
        mTitleBounds.clear();
        mContentBounds.clear();
        mIndicator = null;
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // mRightPadding is read only here, so setRightPadding shows from the next rebuild on.
        mTitleContainer.setPadding(0, 0, mRightPadding, 0);
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            // The scroll view copies this view's over-scroll mode at rebuild time.
            mScrollView.setOverScrollMode(getOverScrollMode());
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Without an adapter the empty containers stay and mIndicator stays null.
        if (mAdapter == null)
            return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            // Titles that are not Views are skipped. Child indexes then match adapter indexes only
            // when every title is a View.
            if (title instanceof View) {
                // In adjust mode each title gets zero width and weight 1, so the row is split
                // equally. Otherwise each title wraps its text and the row may grow wider than the
                // view.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        // A non-View indicator still receives every callback but is never added to the layout.
        mIndicator = mAdapter.getIndicator(context);
        // under the titles: a pill behind the selected title must not hide it
        if (mIndicator instanceof View)
            content.addView((View) mIndicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps the selection in range after the list shrinks: index 5 with 3 titles becomes 2,
        // and with 0 titles becomes 0.
        if (mSelectedIndex >= count)
            mSelectedIndex = Math.max(0, count - 1);
        // Only title states are set here. The indicator and the scroll wait for the layout pass
        // that supplies the boxes.
        selectTitles(mSelectedIndex);
    }

    /**
     * Runs after the children are placed, so every title's left, top and size are final.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first rebuild there is no title row to measure.
        if (mTitleContainer == null)
            return;
        mTitleBounds.clear();
        mContentBounds.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            // Adds the row's own offset so the boxes share the content frame's coordinates. The
            // indicator fills that same frame, and the scroll view scrolls that same frame.
            int l = mTitleContainer.getLeft() + v.getLeft();
            int t = mTitleContainer.getTop() + v.getTop();
            mTitleBounds.add(new Rect(l, t, l + v.getWidth(), t + v.getHeight()));
            // Example: a title spanning 100..200 with 10 px side padding gives content bounds of
            // 110..190.
            mContentBounds.add(new Rect(l + v.getPaddingLeft(), t + v.getPaddingTop(),
                    l + v.getWidth() - v.getPaddingRight(), t + v.getHeight() - v.getPaddingBottom()));
        }
        if (mIndicator != null)
            mIndicator.onPositionDataProvide(mTitleBounds, mContentBounds);
        // Skipped during a swipe, so the pager's own scroll reports are not overridden. The zero
        // offset snaps indicator and scroll onto the selected title.
        if (mReselectWhenLayout && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageSelected(mSelectedIndex);
            onPageScrolled(mSelectedIndex, 0, 0);
        }
    }

    /**
     * position is the page on the left of the swipe, and positionOffset (0..1) is how far the next
     * page has come in.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A set adapter means init has run, so mTitleContainer exists.
        if (mAdapter == null)
            return;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            final View view = mTitleContainer.getChildAt(i);
            // Padding is read before the title callbacks so that a change they make can be
            // detected below.
            int left = view.getPaddingLeft();
            int right = view.getPaddingRight();
            // Example with 5 titles, position 2 and offset 0.3: title 2 leaves at 0.3, title 3
            // enters at 0.3, and titles 0, 1 and 4 get a leave of 1.
            if (i == position) {
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                // every other title shows as left, whether passed over or never reached yet
                title.onLeave(i, count, 1f, true);
            }
            if (isInLayout() && (left != view.getPaddingLeft() || right != view.getPaddingRight())) {
                // a title whose padding changes while the pager is laid out may be laid out in this pass
                // with its old size: it is measured again after the pass
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestLayout();
                    }
                });
            }
        }
        // Without follow-touch, the indicator takes positions only while idle, such as the
        // offset-0 call made from onLayout.
        if (mIndicator != null && (mFollowTouch || mScrollState == ViewPager.SCROLL_STATE_IDLE))
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Uses a non-smooth scroll so the row tracks each scroll report directly.
        if (mEnablePivotScroll || mFollowTouch)
            scrollToTitle(position, positionOffset, false);
    }

    /**
     * Stores the selection, updates title states and tells the indicator. It then scrolls smoothly
     * to the title, unless a follow-touch swipe is already scrolling the row.
     */
    public void onPageSelected(int position) {
        if (mAdapter == null)
            return;
        mSelectedIndex = position;
        selectTitles(position);
        if (mIndicator != null)
            mIndicator.onPageSelected(position);
        if (!mFollowTouch || mScrollState == ViewPager.SCROLL_STATE_IDLE)
            scrollToTitle(position, 0, true);
    }

    public void onPageScrollStateChanged(int state) {
        // Stored before the indicator is told, since onLayout, onPageScrolled and onPageSelected
        // read it.
        mScrollState = state;
        if (mIndicator != null)
            mIndicator.onPageScrollStateChanged(state);
    }

    /**
     * Only the title at position gets onSelected. An out-of-range position leaves every title
     * deselected.
     */
    private void selectTitles(int position) {
        if (mTitleContainer == null)
            return;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position)
                title.onSelected(i, count);
            else
                title.onDeselected(i, count);
        }
    }

    /** Scrolls so the (possibly in-between) current title sits at the pivot. */
    private void scrollToTitle(int position, float offset, boolean smooth) {
        // Does nothing in adjust mode, where there is no scroll view, or before a layout pass has
        // filled the boxes.
        if (mScrollView == null || position < 0 || position >= mTitleBounds.size())
            return;
        float center = mTitleBounds.get(position).centerX();
        // Moves toward the next title's centre: centres of 100 and 300 at offset 0.25 give 150.
        if (offset > 0 && position + 1 < mTitleBounds.size())
            center += (mTitleBounds.get(position + 1).centerX() - center) * offset;
        // Places that centre at mScrollPivotX of this view's width. With width 400 and pivot 0.5,
        // x = 150 - 200 = -50, which HorizontalScrollView clamps to 0.
        int x = (int) (center - getWidth() * mScrollPivotX);
        if (smooth)
            mScrollView.smoothScrollTo(x, 0);
        else
            mScrollView.scrollTo(x, 0);
    }
}
