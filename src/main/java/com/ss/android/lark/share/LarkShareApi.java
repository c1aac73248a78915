/*
 * Hands share requests from the host app to the Lark app through the ILarkShareApi interface.
 * sendReq first reads the installed Lark version code and checks it against both a minimum and the
 * request's own required version. It then validates the request's arguments, writes the host app's
 * label and the request into a Bundle, and passes that Bundle to LarkMessageAct. The version code
 * is kept in a static field, so every instance shares one lookup per process.
 */
package com.ss.android.lark.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ss.android.lark.share.message.BaseReq;
import com.ss.android.lark.share.message.LarkMessageAct;

public class LarkShareApi implements ILarkShareApi {

    private final Context mContext;
    /**
     * Set to -1 until the first lookup. After that it holds the version code, or 0 when Lark was
     * not found, and is never refreshed.
     */
    private static volatile long sVersionCode = -1;

    public LarkShareApi(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean isLarkAppInstalled() {
        return checkAppInstalled(mContext);
    }

    @Override
    public boolean sendReq(BaseReq req) {
        return sendReq(mContext, req);
    }

    private boolean checkAppInstalled(Context context) {
        return getPackageInfo(context) != null;
    }

    /**
     * Looks up the package "com.ss.android.lark" with signature flags suited to the API level. It
     * returns null when the package is absent, since the NameNotFoundException is caught here.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            int flags = PackageManager.GET_SIGNATURES;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                flags = PackageManager.GET_SIGNING_CERTIFICATES;
            }
            pi = pm.getPackageInfo("com.ss.android.lark", flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Get versionCode
     */
    private static long getVersionCode(Context context) {
        // The cached value is returned even when it is 0, so a Lark install made later in the same
        // process is not seen here.
        if (sVersionCode != -1) {
            return sVersionCode;
        }
        PackageInfo pi = getPackageInfo(context);
        if (pi == null) {
            sVersionCode = 0;
            return sVersionCode;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sVersionCode = pi.getLongVersionCode();
        } else {
            sVersionCode = pi.versionCode;
        }
        return sVersionCode;
    }

    /**
     * Version codes above one million are treated as a separate numbering that sits one million
     * above the regular codes.
     */
    private static boolean isKAVersion(long versionCode) {
        return versionCode > 1_000_000L;
    }

    /**
     * The same minimum of 685 applies in both numberings: 1_000_700 passes as KA, 690 passes as
     * regular, and 600 fails.
     */
    private static boolean isLarkSupportAPI(long versionCode) {
        return isKAVersion(versionCode) ?
                versionCode >= 1_000_685L : versionCode >= 685;
    }

    private static long getLarkSupportAPI(Context context) {
        return getVersionCode(context);
    }

    /**
     * Returns the host app's label, or "" when the context is null, the label is null or the
     * lookup throws.
     */
    private String getApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        String applicationName = "";
        try {
            PackageManager packageManager =  context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo() ;
            CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
            if (applicationLabel != null) {
                applicationName = applicationLabel.toString();
            }
        } catch (Throwable ignore) {
        }
        return applicationName;
    }

    /**
     * Support is checked before the arguments, so an old or missing Lark shows a toast even when
     * the request is also malformed.
     */
    private boolean sendReq(Context context, BaseReq req) {
        if (!checkSupport(context, req)) {
            Log.e("LarkShareApi", "sharing is not supported in the current version");
            return false;
        }

        if (!req.checkArgs()) {
            Log.e("LarkShareApi", "sendReq checkArgs fail");
            return false;
        }

        Bundle data = new Bundle();
        PackageInfo packageInfo = getPackageInfo(context);
        // The source name is added only when Lark's package can be found. req.toBundle runs
        // afterwards and could replace any key it shares.
        if (packageInfo != null) {
            data.putString("android.intent.lark.EXTRA_SOURCE_NAME",getApplicationName(context));
        }
        req.toBundle(data);
        LarkMessageAct.sendLarkFriend(context, data);
        return true;
    }

    /**
     * A version code of 0 comes from getVersionCode when Lark is not installed, which selects the
     * "not installed" toast rather than the "too old" one. The 0 passed to makeText is
     * Toast.LENGTH_SHORT.
     */
    private boolean checkSupport(Context context, BaseReq req) {
        long targetSupportSdkVersion = getLarkSupportAPI(context);

        if (!isLarkSupportAPI(targetSupportSdkVersion)) {
            if (targetSupportSdkVersion == 0L) {
                Toast.makeText(context,"飞书未安装",0).show();
            } else {
                Toast.makeText(context,"飞书版本太低，请升级到最新版本",0).show();
            }
            return false;
        }

        // Strips the KA offset so the code can be compared with a request's supported version:
        // 1_000_700 becomes 700, while 690 stays 690.
        long larkVersionCode = isKAVersion(targetSupportSdkVersion) ?
                targetSupportSdkVersion - 1_000_000L : targetSupportSdkVersion;
        // A request whose media is missing reports Integer.MAX_VALUE, so it always fails here.
        if (req.getSupportVersion() > larkVersionCode) {
            Toast.makeText(context,"飞书版本太低，请升级到最新版本",0).show();
            Log.e("LarkShareApi", "sendReq failed for lark not supported baseRequest,"
                    + "minSupportVersion:" + req.getSupportVersion() + ",larktalkSupportSdkVersion:"
                    + getLarkSupportAPI(context));
            return false;
        }
        return true;
    }


}
