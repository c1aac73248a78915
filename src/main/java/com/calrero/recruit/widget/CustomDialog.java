/*
 * Dialog built on AutoTLogDialog that refuses to show over a finishing activity and forwards an
 * identity string to the parent's alertAspect.
 */
package com.calrero.recruit.widget;

import android.app.Activity;
import android.content.Context;

import com.ellaria.analytics.widget.dialog.AutoTLogDialog;

/**
 * 招聘端对话框基类：不在正在关闭的页面上显示；可设置动态标识供弹窗日志区分同类弹窗
 */
public class CustomDialog extends AutoTLogDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setIdentity(String identity) {
        alertAspect.setIdentity(identity);
    }

    @Override
    public void show() {
        Context context = getContext();
        // Only an Activity context is checked. Any other context, including a wrapper around an
        // activity, goes straight to super.show().
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
