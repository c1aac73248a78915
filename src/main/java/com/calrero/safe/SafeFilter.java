/*
 * Detects a security-interception message from the server and opens the security web page for it.
 * filter splits the message on '|' and takes the second part as a URL; when that part is non-empty
 * it starts SafeWebViewActivity with the URL as the redirectUrl extra. Calls share static state:
 * the config from setConfig, without which filter does nothing, and a flag marking the page as
 * already shown, which setHasShowActivity can reset.
 */
package com.calrero.safe;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrero.safe.alert.FinishEvent;
import com.calrero.safe.alert.SafeWebViewActivity;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.Nginx;

import java.util.List;

/**
 * <p>描述：安全辅助类</p>
 */
public final class SafeFilter {

	private static SafeAlertConfig alertConfig;

	// 当前上下文中是否已经展示了Activity
	private static boolean hasShowActivity;

	private static String userName = "";

	// 保存用户名信息
	public static synchronized void setUserName(String un) {
		userName = un;
	}

	public static void setConfig(SafeAlertConfig alertConfig) {
		SafeFilter.alertConfig = alertConfig;
	}

	public static SafeAlertConfig getConfig() {
		return SafeFilter.alertConfig;
	}

	public static boolean filter(Context context, String message, String otherMessage, Nginx nginx) {
		return filter(context, alertConfig, message, otherMessage, nginx);
	}

	private static boolean filter(Context context, SafeAlertConfig alertConfig, String message, String otherMessage, Nginx nginx) {
		if (alertConfig == null) {
			return false;
		}
		String url = null;
		boolean show = false;
		Class cla = null;
		// For example, "SecurityInterception|/verify" splits into two parts, giving url "/verify"
		// and show true. "SecurityInterception" alone gives one part, so show stays false and no
		// page opens.
		if (!TextUtils.isEmpty(message) && message.contains("SecurityInterception")) {
			String[] messages = message.split("\\|");
			if (messages != null && messages.length > 1) {
				show = true;
				url = messages[1];
				if (!TextUtils.isEmpty(url)) {
					cla = SafeWebViewActivity.class;
				} else {
					show = false;
				}
			}
		}

		if (show) {
			// 安全页已展示且在前台时不再重复打开；安全页不在前台且应用处于后台时也不打开
			if (hasShowActivity && SafeWebViewActivity.isFront) {
				return true;
			}

			if (!SafeWebViewActivity.isFront && SwiftApplication.getAppContext() != null && !isAppOnForeground()) {
				return true;
			}

			if (!SafeWebViewActivity.isFront) {
				EventBus.getDefault().post(new FinishEvent());
			}
			hasShowActivity = true;
			Intent intent = new Intent(context, cla);
			boolean isActivity = context instanceof Activity;
			// A non-Activity context can only start an activity in a new task, so it needs
			// NEW_TASK. From an Activity, CLEAR_TOP reuses an instance already in the back stack.
			if (!isActivity) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			if (!TextUtils.isEmpty(url)) {
				intent.putExtra("redirectUrl", url);
			} else {
				EventBus.getDefault().postSticky(new SafeEvent(message, otherMessage, nginx));
			}
			context.startActivity(intent);
			if (isActivity) {
				((Activity) context).overridePendingTransition(R.anim.abc_popup_enter, 0); //出现的实现的动画
			}
		}
		// The early returns above also give true, so true means the message was an interception,
		// not that a page was opened.
		return show;
	}

	public static void setHasShowActivity(boolean isShow) {
		hasShowActivity = isShow;
	}

	/**
	 * Compares each running process with the app's package name and checks for foreground
	 * importance. It needs SwiftApplication.getAppContext() to be non-null. A null process list
	 * counts as foreground.
	 */
	public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) SwiftApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = SwiftApplication.getAppContext().getPackageName();
        // Returns a list of application processes that are running on the
        // device
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return true;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;

    }

}
