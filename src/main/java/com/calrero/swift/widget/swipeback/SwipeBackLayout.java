/*
 * Frame layout that wraps an activity's content and stores a swipe-enabled flag and a list of
 * swipe listeners. Its callback interfaces name the events a swipe reports: scroll state and
 * progress, an edge touch, passing the threshold, and, for the extended listener, the content
 * being swiped back.
 */
package com.calrero.swift.widget.swipeback;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and whether it may be swiped away; listeners hear about swipes.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Swiping is on until setEnableGesture(false) is called.
     */
    private boolean enableGesture = true;
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    public void addSwipeListener(SwipeListener listener) {
        // Listeners are kept in the order added; ArrayList also stores duplicates and null as
        // given.
        listeners.add(listener);
    }

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    public interface SwipeListenerEx extends SwipeListener {
        void onContentViewSwipedBack();
    }
}
