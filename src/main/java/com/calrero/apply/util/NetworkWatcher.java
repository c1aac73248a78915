/*
 * Holds one shared watcher instance with a context, callback and broadcast receiver; release
 * unregisters that receiver, drops the references, and does nothing when no instance is held.
 */
package com.calrero.apply.util;

import android.content.BroadcastReceiver;
import android.content.Context;

public class NetworkWatcher {

  private Context mContext;
  private NetworkWatcherCallback mCallback;
  private BroadcastReceiver mReceiver;

  private static NetworkWatcher sInstance;

  public static void release() {
    if (sInstance != null) {
      sInstance.mContext.unregisterReceiver(sInstance.mReceiver);
      sInstance.mContext = null;
      sInstance.mCallback = null;
      sInstance = null;
    }
  }

  public interface NetworkWatcherCallback {
  }
}
