// Stand-in for Huawei HMS Push (com.huawei.hms.push): the service that receives push events.
// There is no HMS Core here; an event arrives as an intent started on the service (action
// com.huawei.push.action.MESSAGING_EVENT) carrying a "token" string or a "message" Bundle
// (see RemoteMessage), and is passed to the matching callback.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_TOKEN)) {
                String token = intent.getStringExtra(EXTRA_TOKEN);
                if (token == null || token.isEmpty()) {
                    onTokenError(new IllegalStateException("empty push token"));
                } else {
                    onNewToken(token, intent.getExtras());
                }
            }
            Bundle message = intent.getBundleExtra(EXTRA_MESSAGE);
            if (message != null) {
                onMessageReceived(new RemoteMessage(message));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception exception) {
    }
}
