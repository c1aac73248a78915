/*
 * Chooses a connectivity watcher by platform level: a NetworkCallback-based receiver from API 24
 * and a broadcast-based one below it. Activity contexts are swapped for the application context so
 * the watcher does not hold an Activity. Builder attaches the caller's receiver during build;
 * watching starts only when register is called afterwards.
 */
package com.calrero.aegislog.networkstate;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class NetInfoObserver {

    private final ConnectivityReceiver mConnectivityReceiver;

    public NetInfoObserver(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            mConnectivityReceiver = new NetworkCallbackConnectivityReceiver(context);
        } else {
            mConnectivityReceiver = new BroadcastReceiverConnectivityReceiver(context);
        }
    }


    public void register() {
        mConnectivityReceiver.register();
    }

    private void getNetCurrentState(ConnectivityReceiver.ConnectivityNetReceiver connectivityNetReceiver) {
        mConnectivityReceiver.getCurrentState(connectivityNetReceiver);
    }


    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            if (context instanceof Activity) {
                mContext = context.getApplicationContext();
            } else {
                mContext = context;
            }
        }

        public NetInfoObserver build(ConnectivityReceiver.ConnectivityNetReceiver connectivityNetReceiver) {
            // A null context is rejected here with IllegalStateException rather than failing later
            // inside the receiver's constructor.
            if (this.mContext == null) {
                throw new IllegalStateException("mContext must be not empty");
            }
            final NetInfoObserver netInfoObserver = new NetInfoObserver(this.mContext);
            // The receiver is attached before the caller invokes register, so the first update
            // produced by registration can reach it.
            netInfoObserver.getNetCurrentState(connectivityNetReceiver);
            return netInfoObserver;
        }

    }

}
