/*
 * Contract for looking up the current page code, the previous page code and the event code of a
 * clicked view.
 */
package com.ellaria.analytics.finder;

import android.view.MotionEvent;
import android.view.View;

public interface ILPEventViewFinder {
    public String findCurrentPageCode();
    public String findBeforePageCode();
    String findEventCode(View modelView, MotionEvent event);
}
