package com.calrero.apply.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Themed dialog that is not shown over a finishing activity.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
