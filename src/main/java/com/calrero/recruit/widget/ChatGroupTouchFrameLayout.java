/*
 * Calls a callback whenever a finger lifts from this frame or, after bindRecyclerView, from the
 * bound list, while still passing each event on to normal frame handling.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ChatGroupTouchFrameLayout extends FrameLayout {

    private OnTouchListener mOnTouch;
    public ChatGroupTouchFrameLayout(Context context) {
        super(context);
    }

    public ChatGroupTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGroupTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP && mOnTouch!=null) {
            mOnTouch.onTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void bindRecyclerView(RecyclerView mRv, OnTouchListener onTouchListener) {
        this.mOnTouch = onTouchListener;
        if(mRv!=null) {
            // Routes the list's touches into this frame's onTouchEvent, with coordinates still
            // relative to the list; when that returns true, the list skips its own touch handling
            // for that event.
            mRv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTouchEvent(event);
                }

            });
        }
    }

    public interface OnTouchListener {
        void onTouch(MotionEvent ev);
    }
}
