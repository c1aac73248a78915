/*
 * Sets or clears the launcher icon badge count on three device families, chosen by ROM or brand
 * checks, and does nothing on any other device. Both public methods test the branches in the same
 * order (setHuaWei, then setSamung, then setOppo) and run only the first match. Each setter skips
 * a null context and hands its work to one lazily created single-thread executor shared by all
 * three. Badge updates therefore run off the caller's thread in the order they were submitted.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.calrero.widget.popup.util.RomUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LauncherBadgeUtil {

    private static ExecutorService executor;
    /**
     * Class name of the launcher activity, sent with the badge update by setHuaWei and setSamung
     * to identify the icon the count belongs to.
     */
    private static final String launcherClassName = "com.selvolia.mishu.activity.LPSplashActivity";
    /**
     * Permission passed to sendBroadcast in setSamung; only receivers holding it get the badge
     * intent.
     */
    public static final String PERMISSION_BROADCAST = "com.selvolia.mishu.permissions.PERMISSION_BROADCAST";
    /**
     * 手机rom角标设定
     *
     * @param context
     * @param unReadNumber
     */
    public static void setLauncherBadgeNumber(Context context, int unReadNumber) {
        // The weak reference is dereferenced at once in the same call, while the caller's context
        // is still held, so each setter gets null only if the caller passed null.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        try {
            if (RomUtil.isEmui()) {
                setHuaWei(weakReference.get(), unReadNumber);
            } else if (isSamsung()) {
                setSamung(weakReference.get(), unReadNumber);
            } else if (RomUtil.isOppo()) {
                setOppo(weakReference.get(), unReadNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角标清0
     *
     * @param context
     */
    public static void clearLauncherBadgeNumber(Context context) {
        // Same dispatch as setLauncherBadgeNumber with a count of 0.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        try {
            if (RomUtil.isEmui()) {
                setHuaWei(weakReference.get(), 0);
            } else if (isSamsung()) {
                setSamung(weakReference.get(), 0);
            } else if (RomUtil.isOppo()) {
                setOppo(weakReference.get(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 华为设定角标
     *
     * @param context
     * @param unReadNumber
     */
    private static void setHuaWei(final Context context, final int unReadNumber) {
        // Sends package, launcher class and badgenumber through a content-provider call.
        // Exceptions from that call are caught inside the task.
        if (null == context) {
            return;
        }
        // The executor is shared with the other setters, so whichever setter runs first creates
        // it.
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bunlde = new Bundle();
                    bunlde.putString("package", context.getPackageName()); // 包名
                    bunlde.putString("class", launcherClassName);
                    bunlde.putInt("badgenumber", unReadNumber);
                    context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                            "change_badge", null, bunlde);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 三星设定角标
     * @param context
     * @param unReadNumber
     */
    private static void setSamung(final Context context, final int unReadNumber) {
        // Broadcasts a badge-count intent carrying the count, package and launcher class. The
        // surrounding try covers only the submission; anything thrown inside run happens on the
        // executor thread.
        if (null == context) {
            return;
        }
        try {
            if (null == executor) {
                executor = Executors.newSingleThreadExecutor();
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Intent windowInt = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    windowInt.putExtra("badge_count", unReadNumber);
                    windowInt.putExtra("badge_count_package_name", context.getPackageName());
                    windowInt.putExtra("badge_count_class_name", launcherClassName);
                    context.sendBroadcast(windowInt, PERMISSION_BROADCAST);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Oppo设定角标
     *
     * @param context
     * @param unReadNumber
     */
    private static void setOppo(final Context context, final int unReadNumber) {
        if (null == context) {
            return;
        }
        try {
            // Below API 23 (Build.VERSION_CODES.M) returns without touching the badge.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (null == executor) {
                executor = Executors.newSingleThreadExecutor();
            }
            // The provider call carries only the count and the package name, with no class name.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bundle bunlde = new Bundle();
                    bunlde.putInt("app_badge_count", unReadNumber);
                    bunlde.putString("app_badge_packageName", context.getPackageName());
                    context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount", null, bunlde);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 是否是三星手机
     *
     * @return
     */
    private static boolean isSamsung() {
        // Compares Build.BRAND case-insensitively, so the literal matches in any capitalization.
        String manufacture = Build.BRAND;
        return "samsung".equalsIgnoreCase(manufacture);
    }
}
