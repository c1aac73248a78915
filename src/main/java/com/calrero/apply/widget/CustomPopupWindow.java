package com.calrero.apply.widget;

import android.content.Context;

import com.ellaria.analytics.widget.popup.AutoTLogPopupWindow;

/** Base of the app's own popup menus: a PopupWindow whose shows are logged as alerts. */
public class CustomPopupWindow extends AutoTLogPopupWindow {

    public CustomPopupWindow(Context context) {
        super(context);
    }
}
