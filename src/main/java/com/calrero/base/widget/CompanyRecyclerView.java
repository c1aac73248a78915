/*
 * Catches a downward drag while the list already shows its top. It then calls an optional
 * onTopRequest listener and keeps that move from the RecyclerView's own handling. The direction is
 * measured from where the finger went down, not from the previous move. All other events pass
 * through to the superclass unchanged.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.interfaces.onTopRequest;

/**
 * 已滑到顶部仍向下拖动时，交给外部处理
 */
public class CompanyRecyclerView extends RecyclerView {

    /**
     * Set only on ACTION_DOWN, so every move in the gesture is compared with its starting point.
     */
    private float lastY;  //按下时手指的y坐标
    private onTopRequest request;

    public CompanyRecyclerView(Context context) {
        super(context);
    }

    public CompanyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = e.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //向下拖动且已滑到顶部
                if (e.getY() - lastY > 0 && !canScrollVertically(-1)) {
                    // canScrollVertically(-1) is false once no upward scrolling is left. The
                    // listener fires on every such move event, so one drag can call it many times.
                    if (request != null)
                        request.request();
                    // Returning false without calling super means the list never processes this
                    // move.
                    return false;
                }
                break;

            }
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The listener may stay null. The move is then still withheld, but nobody is notified.
     */
    public void setTopRequest(onTopRequest request) {
        this.request = request;
    }

}
