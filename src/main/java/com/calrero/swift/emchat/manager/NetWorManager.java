/*
 * Process-wide holder that watches network connectivity and passes availability changes to
 * registered NetWorkCallback listeners. init must run before getInstance, which otherwise returns
 * null, and each init call replaces the instance and registers a new system listener. Below API 24
 * it listens for the connectivity broadcast and re-queries hasNet; from API 24 it relies on the
 * default-network callback's onAvailable and onLost. The callback set is guarded by its own lock
 * and copied before dispatch.
 */
package com.calrero.swift.emchat.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class NetWorManager {
    private Context context;
    private static NetWorManager manager;
    private Set<NetWorkCallback> callbacks;
    
    private NetWorManager(Context context){
        this.context = context;
        callbacks = new HashSet<>();
    }
    
    public static void init(Context context){
        manager = new NetWorManager(context);
        manager.registerNetChange();
    }

    public static NetWorManager getInstance(){
        return manager;
    }

    private void registerNetChange() {

        // VERSION_CODES.N is API 24, where registerDefaultNetworkCallback first became available;
        // older versions fall back to the CONNECTIVITY_ACTION broadcast.
        if(android.os.Build.VERSION.SDK_INT  < android.os.Build.VERSION_CODES.N){
            NetWorkReceiver receiver = new NetWorkReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver,mFilter);
        }else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback(){
                @Override
                public void onAvailable(Network network) {
                    callbackNet(true);
                }

                @Override
                public void onLost(Network network) {
                    callbackNet(false);
                }
            });
        }
    }

    private class NetWorkReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                boolean netAvaliable = hasNet();
                callbackNet(netAvaliable);
            }
        }
    }

    private void callbackNet(boolean netAvaliable) {
        Set<NetWorkCallback> cbs;
        synchronized (callbacks) {
            // Copies the set under the lock so callbacks run outside it. A listener can then
            // register or unregister from inside its own callback without a
            // ConcurrentModificationException and without holding the lock.
            cbs = new HashSet<>(callbacks);
        }
        for (NetWorkCallback cb: cbs) {
            if(netAvaliable){
                cb.onAvailable();
            }else {
                cb.onUnavailable();
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports both connected and available. A
     * missing service, null network info or any exception gives false.
     */
    public boolean hasNet(){
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager!= null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    return true;
                }
            }
        }catch (Exception ignore){
        }
        return false;
    }

    public interface NetWorkCallback{
        void onAvailable();
        void onUnavailable();
    }

    /**
     * Null is ignored, and the HashSet keeps one entry per equal callback, so registering twice
     * needs only one unregister.
     */
    public void registerCallback(NetWorkCallback callback){
        if(callback != null){
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }
    }
    public void unregisterCallback(NetWorkCallback callback){
        if(callback != null){
            synchronized (callbacks) {
                callbacks.remove(callback);
            }
        }
    }
}
