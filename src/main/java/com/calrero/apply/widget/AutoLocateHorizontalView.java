/*
 * Keeps a horizontal RecyclerView snapped so one child sits at the centre, and treats that child
 * as selected. The LinearSnapHelper settles a child's centre onto the view's centre. When
 * scrolling goes idle, or at layout before any selection exists, locate picks the child nearest
 * the middle. It then tells an adapter that implements the interfaces about each visible row with
 * its distance, and about the new position when it changes.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list that settles with one item in its middle: that item is the selected one.
 * An adapter that implements IAutoLocateHorizontalView / OnSelectedPositionChangedListener is told
 * which row is selected.
 */
public class AutoLocateHorizontalView extends RecyclerView {
    /**
     * Adapter position of the selected child. It stays -1 until locate finds a child, and onLayout
     * keeps locating only while it is negative.
     */
    private int selectedPosition = -1;

    public AutoLocateHorizontalView(Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            locate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Picks a row on the first layout, so one is selected before any scroll; later layouts
        // leave the selection alone.
        if (selectedPosition < 0) {
            locate();
        }
    }

    /** The child whose centre is nearest the middle of the view is selected. */
    private void locate() {
        int middle = getWidth() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: width 1080 gives middle 540. A child spanning 400 to 680 has centre 540 and
            // distance 0, so it beats one spanning 680 to 960, whose distance is 280.
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - middle);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        // With no children laid out, nothing is reported and selectedPosition keeps its value.
        if (nearest == null) {
            return;
        }
        if (getAdapter() instanceof IAutoLocateHorizontalView) {
            IAutoLocateHorizontalView adapter = (IAutoLocateHorizontalView) getAdapter();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Every visible child is reported, not only the nearest, so the adapter can style
                // each row by its distance.
                adapter.onViewSelected(child == nearest, getChildAdapterPosition(child), getChildViewHolder(child),
                        Math.abs((child.getLeft() + child.getRight()) / 2 - middle));
            }
        }
        int position = getChildAdapterPosition(nearest);
        // The listener fires only on a change; on the first selection, previous is -1.
        if (position != selectedPosition) {
            int previous = selectedPosition;
            selectedPosition = position;
            if (getAdapter() instanceof OnSelectedPositionChangedListener) {
                ((OnSelectedPositionChangedListener) getAdapter()).selectedPositionChanged(position, previous);
            }
        }
    }

    /** An adapter of this view. */
    public interface IAutoLocateHorizontalView {
        View getItemView();

        /** distance: how far the row's centre is from the middle of the view. */
        void onViewSelected(boolean isSelected, int position, RecyclerView.ViewHolder holder, int distance);
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int current, int previous);
    }
}
