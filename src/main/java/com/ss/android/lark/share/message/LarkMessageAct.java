/*
 * Sends a prepared Bundle to the Lark app as a VIEW intent on the forward link, bound to Lark's
 * package. send copies the extras onto the intent, stamps the SDK version and the caller's package
 * name, and starts the activity. It reports false when the context is null or when starting the
 * activity throws.
 */
package com.ss.android.lark.share.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class LarkMessageAct {
    public static boolean sendLarkFriend(Context context, Bundle data) {
        if (context == null) {
            Log.e("LarkMessageAct", "send fail,invalid arguments");
            return false;
        } else {
            Intent intent = initSendFriendIntent();
            return send(context, data, intent);
        }
    }

    public static boolean send(Context context, Bundle data, Intent intent) {
        if (data != null) {
            intent.putExtras(data);
        }

        String packageName = context.getPackageName();
        // Written after the copied extras, so it replaces the mSDKVersion value that
        // LarkMediaMessage.Builder stored under the same key.
        intent.putExtra("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION", 1);
        intent.putExtra("android.intent.lark.EXTRA_MESSAGE_APP_PACKAGE_NAME", packageName);

        try {
            // Any failure to start, including a missing target activity, is turned into a false
            // return rather than being rethrown.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("LarkMessageAct", "send fail,target ActivityNotFound");
            return false;
        } catch (Exception e) {
            Log.e("LarkMessageAct", "send fail" + e.getMessage());
            return false;
        }

        Log.e("LarkMessageAct", "send lark message,intent=" + intent);
        return true;

    }
    private static Intent initSendFriendIntent() {
        return initIntentByScheme("lark://share.lark.com/im/forward.html");
    }

    private static Intent initIntentByScheme(String scheme) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(scheme));
        intent.setPackage("com.ss.android.lark");
        return intent;
    }

}
