/*
 * A LinearLayout that keeps one TabHomeSelectButton selected among its descendants, driven by
 * onSelect calls from a clicked button.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabHomeSelectButtonGroup extends LinearLayout {

    public TabHomeSelectButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHomeSelectButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onSelect(View view) {
        setSelect(this, view);
    }

    /**
     * Recurses through every nested ViewGroup and compares ids. Each button whose id equals the
     * selected view's id is selected and the rest are unselected. Buttons without ids share
     * View.NO_ID and would all match one another. A null selection changes nothing.
     */
    private void setSelect(ViewGroup viewGroup, View select) {
        if (select == null) {
            return;
        }
        if (viewGroup.getChildCount() != 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setSelect((ViewGroup) child, select);
                }
                if (child instanceof TabHomeSelectButton) {
                    TabHomeSelectButton button = (TabHomeSelectButton) child;
                    if (child.getId() == select.getId()) {
                        button.setSelector();
                    } else {
                        button.setUnSelector();
                    }
                }
            }
        }
    }
}
