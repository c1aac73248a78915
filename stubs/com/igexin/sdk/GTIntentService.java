// Stand-in for the Getui push SDK (com.igexin.sdk): the service that receives push events. There
// is no push cloud here; an event arrives as an intent started on the service (as the SDK's core
// hands them over), with one of the extras below, and is passed to the matching callback.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public static final String TAG = "GTIntentService";
    public static final String EXTRA_CLIENT_ID = "gt_client_id";
    public static final String EXTRA_TRANSMIT = "gt_transmit";
    public static final String EXTRA_ONLINE = "gt_online";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Context context = getApplicationContext();
            if (intent.hasExtra(EXTRA_CLIENT_ID)) {
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
            }
            if (intent.getSerializableExtra(EXTRA_TRANSMIT) instanceof GTTransmitMessage) {
                onReceiveMessageData(context, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_TRANSMIT));
            }
            if (intent.hasExtra(EXTRA_ONLINE)) {
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
