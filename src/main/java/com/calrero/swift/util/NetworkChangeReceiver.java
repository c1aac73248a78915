package com.calrero.swift.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps NetWorkUtils.netAvailable and netType up to date on connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetWorkUtils.netAvailable = NetWorkUtils.getNetworkState(context);
        NetWorkUtils.netType = NetWorkUtils.getNetworkType(context);
    }
}
