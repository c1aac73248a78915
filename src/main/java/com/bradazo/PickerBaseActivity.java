/*
 * Activity base that passes a touch event to normal dispatch only when GestureUtils.isDoubleTap
 * returns true, and otherwise reports it unhandled.
 */
package com.bradazo;

import android.view.MotionEvent;

import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

public class PickerBaseActivity extends AutoTLogAppCompatActivity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (GestureUtils.isDoubleTap(this, ev)) {
            return super.dispatchTouchEvent(ev);
        }else {
            return false;
        }
    }
}
