// Stand-in for the Getui push SDK (com.igexin.sdk): the client entry point. There is no push
// cloud here: the client id is made locally once and kept in the app's preferences, and
// initialize hands it to the app's GTIntentService (the service declared with the action below),
// as the SDK does after it registers.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class PushManager {
    public static final String ACTION_SERVICE_MESSAGE = "com.igexin.sdk.action.service.message";
    private static final String PREFS = "getui_sdk";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        Intent intent = new Intent(ACTION_SERVICE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            Log.e(GTIntentService.TAG, "no service for " + ACTION_SERVICE_MESSAGE);
            return;
        }
        intent.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
        intent.putExtra(GTIntentService.EXTRA_ONLINE, true);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // e.g. started from the background on Android 8+
            Log.e(GTIntentService.TAG, "start service: " + e);
        }
    }

    public boolean bindAlias(Context context, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        return true;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = prefs(context);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
