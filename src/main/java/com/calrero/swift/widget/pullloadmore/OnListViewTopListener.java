package com.calrero.swift.widget.pullloadmore;

/**
 * Asked by the pull-down view whether its list is scrolled to the top, so a pull may start.
 */
public interface OnListViewTopListener {

    boolean getIsListViewToTop();
}
