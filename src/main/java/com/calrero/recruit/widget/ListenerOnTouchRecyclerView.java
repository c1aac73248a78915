/*
 * RecyclerView that tells an optional listener whenever a finger goes down on it. The notice is
 * sent in dispatchTouchEvent before normal handling, so it fires even when a child consumes the
 * touch.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听touch事件的RecyclerView
 */
public class ListenerOnTouchRecyclerView extends RecyclerView {

    private onTouchListener mListener;

    public ListenerOnTouchRecyclerView(Context context) {
        super(context);
    }

    public ListenerOnTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerOnTouchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        //判断手指按下
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (mListener != null) {
                mListener.onTouch();
            }
        }
        // The listener cannot change or block the event; the result is always the superclass's.
        return super.dispatchTouchEvent(e);
    }

    /**
     * Returns this for chaining. Passing null stops the notifications.
     */
    public ListenerOnTouchRecyclerView setListener(onTouchListener listener) {
        mListener = listener;
        return this;
    }

    public interface onTouchListener {
        void onTouch();
    }

}
