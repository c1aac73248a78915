/*
 * Makes a RecyclerView's smooth scroll stop with the target item aligned to the top of the list.
 * It does this by swapping the scroller that smoothScrollToPosition would start for one whose
 * vertical snap preference is start.
 */
package com.calrero.im.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.CustomLinearLayoutManager;

public class ChatLinearLayoutLinManager extends CustomLinearLayoutManager {

    public ChatLinearLayoutLinManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is built for every call, because a LinearSmoothScroller is started for
        // one target position at a time.
        CustomLinearSmoothScroller linearSmoothScroller = new CustomLinearSmoothScroller(
                recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }

    static class CustomLinearSmoothScroller extends LinearSmoothScroller {
        public CustomLinearSmoothScroller(Context context) {
            super(context);
        }

        /**
         * SNAP_TO_START is returned in all cases, so even a downward scroll brings the item's top
         * to the list's top instead of stopping as soon as it appears at the bottom.
         */
        @Override protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
