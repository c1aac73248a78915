/*
 * A ViewPager that lets a tap on a visible child page select that page. It records where a touch
 * went down. On release, a move of 10px or less on both axes counts as a tap: it finds the child
 * under the finger by its screen bounds and selects that child's page. Every event still goes on
 * to the normal ViewPager handling, so swipes behave as usual.
 */
package com.calrero.discover.activity.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * desc:自定义ViewPager焦点轮播
 */

public class GalleryViewPager extends ViewPager {

    private float downX;
    private float downY;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getX();
            float upY = ev.getY();
            // Example: down at (100,200) and up at (108,205) stays within 10px on both axes and
            // counts as a tap. Up at (120,205) is a swipe and goes straight to the ViewPager.
            if (Math.abs(upX - downX) > 10||Math.abs(upY-downY)>10) {
                return super.dispatchTouchEvent(ev);
            }
            //若未滑动，则判断点击事件在哪个view
            View view = viewOfClickOnScreen(ev);
            if (view != null) {
                // Each child's tag must hold its page index as an Integer, because the unboxing
                // cast fails on any other tag type.
                int tag = (int) view.getTag();
                if (getCurrentItem() != tag) {
                    setCurrentItem(tag);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击事件在哪个view
     * @param event
     * @return
     */
    private View viewOfClickOnScreen(MotionEvent event) {
        int childCount = getChildCount();
        int currentItem = getCurrentItem();
        int location[] = new int[2];
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                // A null child or a child without a tag ends the search with no match, even if a
                // later child would qualify.
                if (view.getTag() == null) {
                    return null;
                }
                int tag = (int) view.getTag();
                // Bounds are taken in screen coordinates so they can be compared with the event's
                // raw position, which is also screen-based.
                view.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int right = location[0] + view.getWidth();
                int bottom = location[1] + view.getHeight();
                //根据缩放倍数计算实际显示位置
                if (tag < currentItem) {
                    left = (int) (left - (view.getWidth() * 0.3f * 0.5 + view.getWidth() * Math.abs(0.0f) * 0.5));
                    right = (int) (right - (view.getWidth() * 0.3f * 0.5 + view.getWidth() * Math.abs(0.0f) * 0.5));
                } else if (tag == currentItem) {
                    left = (int) (left + view.getWidth()*Math.abs(0.0f));
                } else if (tag > currentItem) {
                    right = (int) (right - view.getWidth() * Math.abs(0.0f) * 0.5);
                    left = (int) (left - view.getWidth() * Math.abs(0.0f) * 0.5);
                }
                float ex = event.getRawX();
                float ey = event.getRawY();

                // The bounds are exclusive, so a tap exactly on an edge matches neither
                // neighbouring page.
                if (ex > left && ex < right && ey > top && ey < bottom) {
                    return view;
                }
            } else {
                return null;
            }
        }
        return null;
    }
}
