/*
 * Applies the same top-of-content drag check as CompanyRecyclerView to a ScrollView. A downward
 * move, measured from the ACTION_DOWN point, while no upward scrolling is left calls the optional
 * onTopRequest listener. That move is then returned as false without reaching the ScrollView. Both
 * constructors need an AttributeSet.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.calrero.base.interfaces.onTopRequest;

public class CompanyScrollView extends ScrollView {
    /**
     * Updated only on ACTION_DOWN, so moves are compared with where the gesture began.
     */
    private float lastY;
    private onTopRequest request;

    public CompanyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = e.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Downward relative to the touch start and already at the top: the listener is
                // called on each such move, and the event skips super.dispatchTouchEvent.
                if (e.getY() - lastY > 0 && !canScrollVertically(-1)) {
                    if (request != null) {
                        request.request();
                    }

                    return false;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * A null listener is allowed. Moves at the top are still withheld from the scroll view.
     */
    public void setTopRequest(onTopRequest request) {
        this.request = request;
    }
}
