/*
 * LinearLayout that reports each down and up event passing through it to an optional
 * ActionListener while never intercepting or consuming touches itself; the listener runs before
 * children see the event.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LPNoTouchLinearLayout extends LinearLayout {
    private float y = 0;
    private boolean verticalSlide = false;

    public LPNoTouchLinearLayout(Context context) {
        this(context, null);
    }

    public LPNoTouchLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPNoTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //不拦截任何事件
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不消费任何事件
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared without masking, so only the first finger's down and the last
        // finger's up match; move and cancel produce no callback, so a cancelled gesture reports a
        // down with no up.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onActionUp();
                }
                break;
        }
        // Since onTouchEvent returns false, this is true only when a child or a touch listener
        // handled the event.
        return super.dispatchTouchEvent(ev);
    }

    public interface ActionListener{
        void onActionDown();
        void onActionUp();
    }

    private ActionListener listener;

    public void setActionListener(ActionListener listener){
        this.listener = listener;
    }
}
