/*
 * A ScrollView that hides the soft keyboard while the user drags on it, and otherwise scrolls as a
 * normal ScrollView does.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

public class SelectLocationScrollView extends ScrollView {
    public SelectLocationScrollView(Context context) {
        this(context, null);
    }

    public SelectLocationScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectLocationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Checked on every move event, so the keyboard closes as soon as a drag starts;
        // HIDE_NOT_ALWAYS does not hide a keyboard shown with SHOW_FORCED.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(ev);
    }
}
