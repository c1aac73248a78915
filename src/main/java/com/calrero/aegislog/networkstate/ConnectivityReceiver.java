/*
 * Abstract base for network-state watchers: subclasses implement register and feed connection
 * types into updateConnectivity, which notifies the stored receiver only when the type changes.
 * getCurrentState either stores the receiver or, once setNoNetworkPermission has been called,
 * sends it a failure message describing the missing permission. getEffectiveConnectionType turns a
 * mobile NetworkInfo subtype into a generation number for subclasses to report.
 */
package com.calrero.aegislog.networkstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class ConnectivityReceiver {

    private boolean mNoNetworkPermission = false;
    /**
     * Starting value that differs from every type the code produces, so the first real update
     * counts as a change.
     */
    private int mConnectionType = -100;
    private ConnectivityNetReceiver mConnectivityNetReceiver;

    private final ConnectivityManager mConnectivityManager;
    private final Context mContext;

    ConnectivityReceiver(Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void getCurrentState(ConnectivityNetReceiver connectivityNetReceiver) {
        if (connectivityNetReceiver == null) {
            return;
        }
        // The permission flag is checked only here, so it must be set before getCurrentState for
        // the failure path to apply. Storing the receiver does not send the current state; that
        // arrives on the next changed update.
        if (mNoNetworkPermission) {
            connectivityNetReceiver.failure("没有权限，请在AndroidManifest.xml添加:\n" +
                    "<uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" />");
        } else {
            mConnectivityNetReceiver = connectivityNetReceiver;
        }
    }

    public Context getReactContext() {
        return mContext;
    }

    abstract void register();

    public ConnectivityManager getConnectivityManager() {
        return mConnectivityManager;
    }

    public void setNoNetworkPermission() {
        mNoNetworkPermission = true;
    }


    // 按移动网络子类型区分 2G/3G/4G/5G，未知返回 -2
    int getEffectiveConnectionType(NetworkInfo activeNetworkInfo) {
        if (activeNetworkInfo == null) {
            return -2;
        }
        // Example: subtype 13 gives 4, subtype 20 gives 5, and subtype 0 or a null NetworkInfo
        // gives -2.
        switch (activeNetworkInfo.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 2;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
                return 3;
            case 13:
            case 15:
                return 4;
            case 20:
                return 5;
            default:
                return -2;
        }
    }

    void updateConnectivity(int type) {
        // mConnectionType is updated even with no receiver attached, so a receiver added later
        // hears nothing until the type changes again. Example: updates 1, 1, 0 call onSuccess(1)
        // and then onSuccess(0).
        boolean isChanged = type != mConnectionType;
        if (isChanged) {
            mConnectionType = type;
            if (mConnectivityNetReceiver != null) {
                mConnectivityNetReceiver.onSuccess(type);
            }
        }

    }

    public interface ConnectivityNetReceiver {
        void onSuccess(int type);

        void failure(String msg);
    }


}
