/*
 * Static helpers used during app start-up. Start-node listeners are checked for non-null entries
 * and unique priorities, then sorted ascending by priority. Application-life listeners are found
 * through manifest meta-data and created by reflection through a static getInstance method. The
 * remaining helpers gate SDK work on SDKSafeSpUtils, launch the splash screen from whatever
 * context is available, answer login and permission queries through bridge managers, and send a
 * progress analytics log.
 */
package com.selvolia.recruit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.utils.LPPermissionUtils;
import com.calrero.lovebridge.manager.BridgeGuideProviderManager;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.sdk.talkingdata.TalkingDataManager;
import com.selvolia.recruit.activity.LPSplashActivity;
import com.selvolia.recruit.application.LPApplication;
import com.ellaria.analytics.LPAnalytics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUtils {

    /**
     * Throws on the first null listener or on the first priority already seen, since HashSet.add
     * returns false for a duplicate; for priorities 1, 2, 2 the third listener throws. A list that
     * ListUtils reports empty passes untouched.
     */
    public static void checkAppStartNodeListenerList(List<IAppStartNodeListener> listenerList) throws RuntimeException {
        if (ListUtils.isEmpty(listenerList)) {
            return;
        }
        Set<Integer> dispatchPriorityNumSet = new HashSet<>(listenerList.size());
        for (IAppStartNodeListener listener : listenerList) {
            if (listener == null) {
                throw new RuntimeException("IAppStartNodeListener不能为空");
            }
            if (!dispatchPriorityNumSet.add(listener.onDispatchPriority())) {
                throw new RuntimeException("优先级不能有重复的");
            }
        }
    }

    public static void sortStartNodeListenerList(List<IAppStartNodeListener> listenerList) {
        if (ListUtils.isEmpty(listenerList)) {
            return;
        }
        // Sorts in place, ascending by onDispatchPriority, so priorities 3, 1, 2 become 1, 2, 3. A
        // pair containing null compares as equal instead of throwing.
        Collections.sort(listenerList, new Comparator<IAppStartNodeListener>() {
            @Override
            public int compare(IAppStartNodeListener startNodeListener1, IAppStartNodeListener startNodeListener2) {
                if (startNodeListener1 == null || startNodeListener2 == null) {
                    return 0;
                }
                return startNodeListener1.onDispatchPriority() - startNodeListener2.onDispatchPriority();
            }
        });
    }

    /**
     * Collects each manifest meta-data key whose value equals metaDataValue and treats that key as
     * a fully qualified class name to instantiate. Exceptions such as a missing package are
     * printed and caught, so the caller gets back a list that may be empty.
     */
    public static List<IApplicationLifeListener> getApplicationLifeList(Context context, String metaDataValue) {
        List<IApplicationLifeListener> list = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            AppLog.i("getApplicationLifeList: appInfo.metaData == null?：" + (appInfo.metaData == null));
            if (appInfo.metaData != null) {
                AppLog.i("getApplicationLifeList: appInfo.metaData == null?：" + appInfo.metaData.toString());
                for (String key : appInfo.metaData.keySet()) {
                    AppLog.i("getApplicationLifeList: key：" + key);
                    // Because the comparison starts from metaDataValue, non-string meta-data
                    // values such as integers or booleans never match.
                    if (metaDataValue.equals(appInfo.metaData.get(key))) {
                        IApplicationLifeListener listener = getApplicationLife(key);
                        // A key whose class cannot be loaded or does not yield a listener comes
                        // back null and is skipped.
                        if (listener != null) {
                            list.add(listener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Loads the class by name and calls its declared no-argument getInstance. Invoking it with a
     * null receiver works only when that method is static, and setAccessible lets a private one be
     * called. Returns null when the result is not an IApplicationLifeListener or when any step
     * throws.
     */
    private static IApplicationLifeListener getApplicationLife(String className) {
        try {
            AppLog.i("getApplicationLife: className：" + className);
            Class<?> aClass = Class.forName(className);
            Method getInstanceMethod = aClass.getDeclaredMethod("getInstance");
            getInstanceMethod.setAccessible(true);
            Object o = getInstanceMethod.invoke(null);
            if (o instanceof IApplicationLifeListener) {
                return (IApplicationLifeListener) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.i("getApplicationLife: catch：" + e.toString());
        }
        return null;
    }

    public static void preLoadPhoneNumber() {
        // Skips the preload entirely unless SDK initialisation is allowed.
        if (!SDKSafeSpUtils.isAllowInitSDK()) {
            return;
        }
        // A new single-thread executor per call keeps the preload off the caller's thread;
        // shutdown lets the queued task finish and then ends the thread without blocking.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BridgeLoginProviderManager.getInstance().preLoadPhoneNumber();
            }
        });
        executor.shutdown();
    }

    public static boolean isPermissionGuideShown() {
        return BridgeGuideProviderManager.getInstance().isPermissionGuideShown();
    }

    public static void initTalkingData() {
        if (SDKSafeSpUtils.isAllowInitSDK()) {
            TalkingDataManager.getInstance().initTalkingData();
        }
    }

    public static boolean isLPApp(String packageName) {
        // Checks for an exact match against thirteen fixed package names; a null or merely
        // prefixed name returns false.
        return "com.selvolia.recruit".equals(packageName)
                || "com.selvolia.mishu".equals(packageName)
                || "com.calrero.login".equals(packageName)
                || "com.calrero.resume".equals(packageName)
                || "com.calrero.userhome".equals(packageName)
                || "com.calrero.recruit".equals(packageName)
                || "com.calrero.company".equals(packageName)
                || "com.calrero.im".equals(packageName)
                || "com.calrero.ad".equals(packageName)
                || "com.calrero.guide".equals(packageName)
                || "com.calrero.apply".equals(packageName)
                || "com.calrero.position".equals(packageName)
                || "com.calrero.discover".equals(packageName);
    }

    public static void startSplashActivity() {
        startSplashActivity(null);
    }

    public static void startSplashActivity(Uri uri) {
        // Prefers the top activity so the splash screen joins its task, and falls back to the
        // application context when no activity is tracked.
        Context context = LPActivityStackManager.getInstance().getTopActivity();
        if (context == null) {
            context = LPApplication.getApplication();
        }
        Intent intent = new Intent(context, LPSplashActivity.class);
        // With a uri, the intent becomes a VIEW intent so the splash screen can read the link from
        // its data.
        if (uri != null) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNeedRequestDeviceInfoPermission() {
        return LPPermissionUtils.isNeedRequestDeviceInfoPermission(LPApplication.getApplication());
    }

    public static boolean hasLogin() {
        return BridgeLoginProviderManager.getInstance().hasLogin();
    }

    public static void sendProgressNameLog(String name) {
        // A failure while sending the analytics log is printed and swallowed, so it does not reach
        // the caller.
        try {
            LPAnalytics.addLogRequest(LPApplication.getApplication(),
                    "p", "P000015337", "progress_name：" + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
