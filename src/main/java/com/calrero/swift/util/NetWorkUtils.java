/*
 * Queries Android's ConnectivityManager for the active network's type and availability, and
 * registers a NetworkChangeReceiver for connectivity broadcasts. Both queries look up the system
 * service and the active NetworkInfo on each call, and neither caches the result. The two public
 * static fields are not written by the methods in this class.
 */
package com.calrero.swift.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
	public static boolean netAvailable;
	/**
	 * Starts at -1001, distinct from the -1 that getNetworkType returns for no network.
	 */
	public static int netType = -1001;
	
	/**
	 * Returns a ConnectivityManager type constant taken from the active network, or -1 when there
	 * is no context, no manager or no active network.
	 */
	public static int getNetworkType(Context context) {
		if (context == null) {
			return -1;
		}
		final ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;

		if (connectivity == null) {
			info = null;
		} else {
			info = connectivity.getActiveNetworkInfo();
		}
		if (info != null) {
			return info.getType();
		}
		return -1;
	}

    /**
    * 获取是否有网络连接
    *
    * @param context
    * @return true 有网络 : false
    */
	public static boolean hasNet(Context context) {
		// Same result as getNetworkState, including true for a null context.
		if (getNetworkState(context)) {
			return true;
		}
		return false;
	}
	 /**
    * 检测网络状态
    *
    * @param context
    * @return true 网络正常连接 : false
    */
    public static boolean getNetworkState(Context context){
       	if (context == null) {
			// A missing context is reported as connected rather than disconnected.
			return true;
		}
    	  final ConnectivityManager connectivity = (ConnectivityManager) context
                  .getSystemService(Context.CONNECTIVITY_SERVICE);

          if (connectivity == null) {
              return false;
          } else {
              final NetworkInfo info = connectivity.getActiveNetworkInfo();
              // The active network must exist and also report itself available.
              if (info != null && info.isAvailable()) {
                  return true;
              }
          }
          
          return false;

    }       
    
    
    /**
     * 注册网络状态改变广播接收器
     *
     * @param context
     */
    public static void registerNetWorkReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
         // Each call registers a new receiver instance.
         context.registerReceiver(new NetworkChangeReceiver(), intentFilter);
    }
}
