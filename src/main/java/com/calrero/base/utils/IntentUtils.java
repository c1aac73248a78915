/*
 * Provides the same transition animations as IntentUtil, plus permission-guarded broadcasts and a
 * web-view launch. A broadcast carries the flag under "flag_string_data" and, in the second
 * overload, a boolean under "flag_boolean_data".
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.base.R;

public class IntentUtils {

	public static void openActivityAnim(Activity act) {
		act.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	
	public static void finishActivityAnim(Activity act) {
		act.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public static void sendBroadcast(Context context, String action, String flag){
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("flag_string_data", flag);
		// Only receivers that hold the named permission get this broadcast.
		context.sendBroadcast(intent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
	}

	public static void sendBroadcast(Context context, String action, String flag, boolean booleanFlag){
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("flag_boolean_data", booleanFlag);
		intent.putExtra("flag_string_data", flag);
		context.sendBroadcast(intent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
	}
	public static void startWebView(Activity activity, String redirectUrl) {
		Intent intent = new Intent();
		intent.setAction("com.calrero.commonwebviewActicity");
		intent.putExtra("redirectUrl", redirectUrl);
		activity.startActivity(intent);
		// Called after startActivity, because overridePendingTransition applies to the transition
		// that was just started.
		openActivityAnim(activity);
	}
}
