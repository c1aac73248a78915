package com.calrero.swift.widget.pullloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Vertical container for a chat list: when the list reaches its top (scrolled or pulled down) it
 * shows a loading view above it and asks its listener for older data.
 */
public class CustomPullDownView extends LinearLayout {

    private final View mTopView;
    private final int mTouchSlop;
    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener;
    private OnListViewTopListener mOnListViewTopListener;
    /** The top view is in use: older data may still be loaded. */
    private boolean mTopViewInitialize;
    /** Loading from the top is switched off. */
    private boolean mIsCloseTopAllowRefersh;
    /** Kept for callers; this view has no bottom loader. */
    private boolean mHasbottomViewWithoutscroll;
    private boolean mLoading;
    private float mDownY;

    public CustomPullDownView(Context context) {
        this(context, null);
    }

    public CustomPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ProgressBar bar = new ProgressBar(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        bar.setPadding(0, pad, 0, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mTopView = bar;
        mTopView.setVisibility(GONE);
        addView(mTopView, 0, lp);
    }

    public void setOnRefreshAdapterDataListener(OnRefreshAdapterDataListener listener) {
        mOnRefreshAdapterDataListener = listener;
    }

    public void setOnListViewTopListener(OnListViewTopListener listener) {
        mOnListViewTopListener = listener;
    }

    public void setTopViewInitialize(boolean initialize) {
        mTopViewInitialize = initialize;
    }

    public void setIsCloseTopAllowRefersh(boolean close) {
        mIsCloseTopAllowRefersh = close;
    }

    public void setHasbottomViewWithoutscroll(boolean has) {
        mHasbottomViewWithoutscroll = has;
    }

    /** Shows the loading view and asks for older data, unless loading is off or under way. */
    public void startTopScroll() {
        if (mLoading || !mTopViewInitialize || mIsCloseTopAllowRefersh
                || mOnRefreshAdapterDataListener == null) {
            return;
        }
        mLoading = true;
        mTopView.setVisibility(VISIBLE);
        mOnRefreshAdapterDataListener.refreshData();
    }

    /** Hides the loading view: the load has finished. */
    public void invisibleTopView() {
        mLoading = false;
        mTopView.setVisibility(GONE);
    }

    /** Height of the loading view, measured even while hidden. */
    public int getTopViewHeight() {
        if (mTopView.getMeasuredHeight() == 0) {
            mTopView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return mTopView.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // a downward pull while the list is at its top loads older data
                if (ev.getY() - mDownY > mTouchSlop && mOnListViewTopListener != null
                        && mOnListViewTopListener.getIsListViewToTop()) {
                    startTopScroll();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
