/*
 * Checks each new touch gesture before the children see it and closes the keyboard when the finger
 * lands outside the input set with setInput. It never consumes the event, since the result comes
 * from LinearLayout.
 */
package com.calrero.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Hides the soft keyboard when a touch starts outside the given input.
 */
public class HideSoftLinearLayout extends LinearLayout {
    private EditText mInput;
    private final Rect mRect = new Rect();

    public HideSoftLinearLayout(Context context) {
        super(context);
    }

    public HideSoftLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInput(EditText input) {
        mInput = input;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so dragging out of the input does not close the keyboard.
        // With no input set, nothing happens.
        if (mInput != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mInput.getGlobalVisibleRect(mRect);
            if (!mRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the input's window token. If no InputMethodManager is available,
                    // nothing is hidden.
                    imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
