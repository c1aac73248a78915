package com.calrero.swift.widget.pullloadmore;

/**
 * Called by the pull-down view when a pull asks for more data.
 */
public interface OnRefreshAdapterDataListener {

    void refreshData();
}
