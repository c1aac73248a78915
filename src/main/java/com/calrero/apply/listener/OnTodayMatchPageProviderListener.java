/*
 * Two no-argument callbacks asking the implementer to hide status and title bars.
 */
package com.calrero.apply.listener;

public interface OnTodayMatchPageProviderListener {
    void onHideStatusBar();
    void onHideTitleBar();
}
