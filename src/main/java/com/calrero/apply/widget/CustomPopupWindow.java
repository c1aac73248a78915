package com.calrero.apply.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window that is not shown over a finishing activity.
 */
public class CustomPopupWindow extends PopupWindow {

    private final Context mContext;

    public CustomPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isFinishing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private boolean isFinishing() {
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }
}
