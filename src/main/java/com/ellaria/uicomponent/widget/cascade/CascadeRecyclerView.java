/*
 * RecyclerView that reports every scroll offset change to one optional listener, passing itself
 * and the new and old offsets.
 */
package com.ellaria.uicomponent.widget.cascade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class CascadeRecyclerView extends RecyclerView {
    public CascadeRecyclerView(Context context) {
        this(context, null);
    }

    public CascadeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CascadeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds at most one listener; setting another replaces it, and null turns reporting off.
     */
    private OnScrollChangeListener scrollChangeListener;

    public void setScrollChangeListener(OnScrollChangeListener listener){
        this.scrollChangeListener = listener;
    }

    public interface OnScrollChangeListener{
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's own handling is finished before the listener sees the
        // change; the arguments arrive as new x, new y, old x, old y.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollChangeListener != null){
            scrollChangeListener.onScrollChange(this, l,t, oldl, oldt);
        }
    }
}
