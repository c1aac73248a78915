/*
 * ViewPager that, once requestMoveRight(true) is set, lets a leftward drag shift the whole pager
 * by half the finger's travel. On release it snaps the pager back to the bounds stored in normal.
 * Releasing past one sixth of the width calls onLoadMore or onRefresh on the listener.
 * setCanChange(false) turns off both touch entry points.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

public class LPFlexibleViewPager extends ViewPager {
    private OnRefreshListener listener;
    private boolean isMoveRight = false;
    private final Rect normal = new Rect();
    /**
     * X of the first move of a drag, with 0 meaning not yet set; animation resets it, and a drag
     * that starts exactly at 0 is recorded again on each move.
     */
    float x = 0;
    int xMove = 0;
    private boolean canChange = true;

    public LPFlexibleViewPager(Context context) {
        super(context);
    }

    public LPFlexibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canChange) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (x == 0) {
                    x = event.getX();
                }
                // The difference is truncated to int before halving: x 500 and finger at 299.5
                // gives 200, then 100; finger at 700 gives -100.
                xMove = (int) (x - event.getX()) / 2;
                if (!isMoveRight || xMove < 0) {
                    if (!isMoveRight && xMove >= 0) {
                        if (getAdapter() != null) {
                            if (getCurrentItem() + 1 == getAdapter().getCount()) {//最后一页，开始左划
                            }
                        }
                    }
                } else {
                    if (getAdapter() != null && getAdapter().getCount() > 1) {
                        // Shifts the laid-out bounds left by xMove and returns true so ViewPager
                        // does not also page; needs at least two pages.
                        layout(normal.left - xMove, normal.top, normal.right - xMove, normal.bottom);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isMoveRight) {
                    animation(xMove);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isMoveRight) {
                    // A cancelled drag snaps back without reporting refresh or load-more.
                    animation(0);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Captures the resting bounds once, on the first scroll callback while normal is still
        // empty.
        if (normal.isEmpty() || normal.top - normal.bottom == 0) {
            normal.set(getLeft(), getTop(), getRight(), getBottom());
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (!canChange) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;

    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public void animation(int xMove) {
        if (listener != null) {
            // Thresholds use integer division: width 600 gives 100, so xMove 120 loads more, -120
            // refreshes and 50 does neither.
            if (xMove > this.getWidth() / 6) {
                listener.onLoadMore();
            } else if (xMove < -this.getWidth() / 6) {
                listener.onRefresh();
            }
        }
        x = 0;
        TranslateAnimation ta = new TranslateAnimation(getX(), normal.left, 0, 0);
        ta.setDuration(200);
        startAnimation(ta);
        // Layout is restored to normal at once; the translate animation only draws the slide back
        // over 200 ms.
        layout(normal.left, normal.top, normal.right, normal.bottom);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void requestMoveRight(boolean isMoveRight) {
        this.isMoveRight = isMoveRight;
    }


    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }
}
