/*
 * Handles a click on an entry in a dialog's app list by sending the dialog's shared intent to the
 * chosen app's package. It runs the click-tracking hooks, reads the chosen entry and sets the
 * intent's target package. It adds extras for one package name and grants read URI permission on
 * API 24 and up. Then it starts the activity, notifies a static callback if one is set, and closes
 * the dialog.
 */
package com.tencent.smtt.sdk.b.a;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 应用列表点击事件
 */
class h implements View.OnClickListener {

    final f a;

    h(f dialog) {
        this.a = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception ignored) {
            //容错，防止上报问题造成crash
        }

        e resolveResult = a.g.a();
        // With no entry or no resolved info, only the exit hook runs and the dialog stays open.
        if (null == resolveResult || null == resolveResult.b()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent shareIntent = a.i_3;
        Context context = a.getContext();
        final String name = resolveResult.b().activityInfo.packageName;
        shareIntent.setPackage(name);
        if ("com.tencent.mtt".equals(name)) {
            String appName = context.getApplicationContext().getPackageName();
            shareIntent.putExtra("ChannelID", appName);
            shareIntent.putExtra("PosID", "4");
        }
        if ((context != null) &&
                (context.getApplicationInfo().targetSdkVersion >= 24) && (Build.VERSION.SDK_INT >= 24)) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        context.startActivity(shareIntent);
        if (f.a.get() != null) {
            f.a.get().onReceiveValue("once");
        }
        a.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

}
