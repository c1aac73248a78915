/*
 * Keeps exactly the matching TabHomeSelectButton selected among its descendants at any depth.
 * Buttons call onSelect(View) from performClick, and callers can also select by direct child
 * position, which resolves to the first button found depth-first inside that child. Matching is by
 * view id, so each button needs a distinct id; buttons sharing the target's id all become
 * selected.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabHomeSelectButtonGroup extends LinearLayout {

    public TabHomeSelectButtonGroup(Context context) {
        super(context);
    }

    public TabHomeSelectButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHomeSelectButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onSelect(View view) {
        setSelect(this, view);
    }

    public void onSelect(int position) {
        setSelect(this, getIndexView(position));
    }

    /**
     * A null target, as returned for an out-of-range position, does nothing.
     */
    private void setSelect(ViewGroup group, View view) {
        if(view == null){
            return;
        }
        if (group.getChildCount() != 0) {
            View subView;
            for (int i = 0; i < group.getChildCount(); i++) {
                subView = group.getChildAt(i);
                // TabHomeSelectButton is itself a ViewGroup, so a button is both recursed into and
                // checked below.
                if (subView instanceof ViewGroup){
                    setSelect((ViewGroup) subView, view);
                }
                if (subView instanceof TabHomeSelectButton) {
                    TabHomeSelectButton btView = (TabHomeSelectButton) subView;
                    // Every other button is unselected, giving one selected tab per id.
                    if (subView.getId() == view.getId()) {
                        btView.setSelector();
                    } else {
                        btView.setUnSelector();
                    }
                }
            }
        }

    }


    private View getIndexView(int position){
        int count = getChildCount();
        // Only position > count returns null here; position == count reaches getChildAt, which
        // returns null, and setSelect then ignores it. Example: with 4 children, position 4 does
        // nothing.
        if(count < position){
            return null;
        }else {
            View childByIndex = getChildAt(position);
            // A wrapper child resolves to the first button inside it; if none is found the wrapper
            // itself is returned.
            if(childByIndex instanceof ViewGroup){
                View tabHomeSelectButtonByViewGroup = getTabHomeSelectButtonByViewGroup((ViewGroup) childByIndex);
                if(tabHomeSelectButtonByViewGroup != null){
                    childByIndex = tabHomeSelectButtonByViewGroup;
                }
            }
            return childByIndex;
        }
    }

    /**
     * Depth-first search returning the first button found, or null when there is none.
     */
    private View getTabHomeSelectButtonByViewGroup(ViewGroup viewGroup){
        if (viewGroup.getChildCount() != 0) {
            View subView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                subView = viewGroup.getChildAt(i);
                if(subView instanceof TabHomeSelectButton){
                    return viewGroup.getChildAt(i);
                }else if(subView instanceof ViewGroup){
                    View tabHomeSelectButtonByViewGroup = getTabHomeSelectButtonByViewGroup((ViewGroup) viewGroup.getChildAt(i));
                    if(tabHomeSelectButtonByViewGroup != null){
                        return tabHomeSelectButtonByViewGroup;
                    }
                }
            }
        }
        return null;
    }
}
