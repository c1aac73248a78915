/*
 * A RecyclerView that adds up each scroll delta into running x and y totals and passes the totals
 * to one listener after every scroll.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScrolledRecyclerView extends RecyclerView {

    private OnScrollListener mListener;

    /**
     * These are sums of all deltas since creation and are never reset. Scrolling down 30 and then
     * up 10 leaves mTop at 20.
     */
    private int mLeft;
    private int mTop;

    public ScrolledRecyclerView(Context context) {
        super(context);
    }

    public ScrolledRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrolledRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(OnScrollListener listener) {
        mListener = listener;
    }


    /**
     * RecyclerView calls this with the change in x and y for each scroll step.
     */
    @Override
    public void onScrolled(int l, int t) {
        super.onScrolled(l, t);
        mLeft = mLeft + l;
        mTop = mTop + t;
        if (mListener != null) {
            mListener.onScroll(mLeft, mTop);
        }
    }


    public interface OnScrollListener {
        void onScroll(int left, int top);
    }
}
