/*
 * Keeps a single selection over the children of a ViewGroup and holds an enabled flag for each
 * position. It leaves the look of selected and unselected items to
 * OnGroupListener.onItemInvalidate. setSelection does nothing until setOnGroupListener is called,
 * and that call selects the starting index and attaches a click handler to each child. A click
 * finds the child's index, lets onPreSwitch cancel by returning true, redraws the old and new
 * items, reports both positions to onItemClick, and then stores the new index. In the
 * canMultiClick mode, a tap on the current child goes to onMultiClick and the enabled flags are
 * not checked. In the default mode, a disabled child goes to onDisableClick and a tap on the
 * current child is ignored.
 */
package com.calrero.recruit.activity.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.util.OnMultiClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SwitchGroup {
    private int currentIndex;
    private boolean canMultiClick;
    private ViewGroup groupView;
    private OnGroupListener groupListener;
    private SparseArray<Boolean> enableStates;

    /**
     * A selectIndex below the child count leaves currentIndex at 0; the start index actually used
     * comes from setOnGroupListener.
     */
    public SwitchGroup(ViewGroup container, int selectIndex, boolean canMultiClick) {
        groupView = container;
        // Every existing child starts enabled.
        enableStates = new SparseArray<>(container.getChildCount());
        for (int i = 0; i < container.getChildCount(); i++) {
            enableStates.put(i, true);
        }
        if (selectIndex >= container.getChildCount()) {
            currentIndex = -1;
        }
        this.canMultiClick = canMultiClick;
    }

    public SwitchGroup(ViewGroup container, int selectIndex) {
        this(container, selectIndex, false);
    }

    public void setSelection(int position) {
        setSelection(position, true);
    }

    /**
     * The flag is stored even for positions outside the children, and isEnabled reports it. The
     * view changes only when a listener is set. The child stays enabled when isClickableOnDisabled
     * is true, so its clicks can still reach onDisableClick.
     */
    public void setEnabled(int position, boolean enabled) {
        enableStates.put(position, enabled);
        if (position < 0 || position >= groupView.getChildCount()) {
            return;
        }
        View child = groupView.getChildAt(position);
        if (null == groupListener) {
            return;
        }
        boolean isSelected = currentIndex == position;
        groupListener.onItemInvalidate(child, position, isSelected);
        if (!groupListener.isClickableOnDisabled()) {
            child.setEnabled(enabled);
        }
    }

    /**
     * A position with no stored flag counts as enabled.
     */
    public boolean isEnabled(int position) {
        Boolean state = enableStates.get(position);
        return null == state || state;
    }

    /**
     * With a listener set, a valid index different from the current one redraws the old item and
     * the new one. If currentIndex is -1, getChildAt returns null and the listener receives a null
     * view for the old item.
     */
    public void setSelection(int position, boolean notifyListener) {
        if (null == groupListener) {
            return;
        }
        if (position >= 0 && position != currentIndex && position < groupView.getChildCount()) {
            View old = groupView.getChildAt(currentIndex);
            groupListener.onItemInvalidate(old, currentIndex, false);

            View current = groupView.getChildAt(position);
            groupListener.onItemInvalidate(current, position, true);
            if (notifyListener) {
                groupListener.onItemClick(current, currentIndex, position);
            }
        }
        // The index is stored even when nothing was redrawn. For example, setSelection(5) with
        // three children stores 5, and the click handlers then ignore every tap.
        currentIndex = position;
    }

    /**
     * Setting a null listener or having no container skips all setup. For example, a group of
     * three built with selectIndex 2 still holds 0 here, so setSelection(2) redraws items 0 and 2
     * and calls onItemClick(child 2, 0, 2).
     */
    public void setOnGroupListener(int selectIndex, OnGroupListener listener) {
        groupListener = listener;
        if (null == groupListener || null == groupView) {
            return;
        }
        this.setSelection(selectIndex);
        // Every child is redrawn, so the items that are neither old nor new also get their first
        // look.
        for (int i = 0, z = groupView.getChildCount(); i < z; i++) {
            final View view = groupView.getChildAt(i);
            groupListener.onItemInvalidate(view, i, i == currentIndex);
            if (canMultiClick) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }

                        // A stored index past the last child, as left by setSelection, blocks all
                        // switching.
                        if (currentIndex >= groupView.getChildCount()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // indexOfChild returns -1 for a view that is no longer in the group.
                        final int index = groupView.indexOfChild(v);
                        if (index < 0) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (index == currentIndex) {
                            groupListener.onMultiClick(v, index);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // Returning true from onPreSwitch cancels the switch and leaves the
                        // selection unchanged.
                        if (groupListener.onPreSwitch(currentIndex, index)) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // A current index of -1 has no old item to redraw.
                        if (currentIndex >= 0) {
                            groupListener.onItemInvalidate(groupView.getChildAt(currentIndex), currentIndex, false);
                        }
                        groupListener.onItemInvalidate(v, index, true);

                        // onItemClick runs before currentIndex changes, so the group still reports
                        // the old index during the callback.
                        groupListener.onItemClick(v, currentIndex, index);
                        currentIndex = index;
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                // Skips the default handler, so each child gets only one listener.
                continue;
            }
            view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (currentIndex < groupView.getChildCount()) {
                        final int index = groupView.indexOfChild(v);
                        if (index < 0) {
                            return;
                        }

                        // The enabled flags are checked only in this default mode.
                        if (!isEnabled(index)) {
                            groupListener.onDisableClick(v, index);
                            return;
                        }

                        if (index == currentIndex) {
                            return;
                        }

                        if (groupListener.onPreSwitch(currentIndex, index)) {
                            return;
                        }

                        if (currentIndex >= 0) {
                            groupListener.onItemInvalidate(groupView.getChildAt(currentIndex), currentIndex, false);
                        }
                        groupListener.onItemInvalidate(v, index, true);

                        groupListener.onItemClick(v, currentIndex, index);
                        currentIndex = index;
                    }
                }
            });
        }
    }

    public interface OnGroupListener {
        void onItemClick(View view, int oldPos, int pos);

        void onItemInvalidate(View view, int pos, boolean selected);

        boolean onPreSwitch(int oldPos, int pos);

        void onDisableClick(View view, int pos);

        boolean isClickableOnDisabled();

        void onMultiClick(View view, int pos);
    }
}
