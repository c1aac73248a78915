package com.calrero.swift.widget.sortlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A–Z index bar under the name the sort-list layouts use; it is the widget module's SideBar.
 */
public class SideBar extends com.calrero.widget.sidebar.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
