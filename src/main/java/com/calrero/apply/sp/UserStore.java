/*
 * Static accessors for login-related values kept in one shared-preferences file; every getter
 * returns "" when its key is absent, and clear wipes the whole file at once.
 */
package com.calrero.apply.sp;

import android.content.Context;

import com.calrero.td.base.utils.SPUtils;

public class UserStore {
	/**
	 * Every method reads or writes this one file, so clear also drops the stored user ids, user
	 * kind and photo along with the session key.
	 */
	private static String fileName = "token_store";

	public static String getUserId(Context mActivity) {
		return SPUtils.getString(fileName, "user_id", "");
	}

	public static String getDynamicUserId(Context mActivity) {
		return SPUtils.getString(fileName, "dynamic_userid", "");
	}

	public static void setSessionKey(Context mActivity, String key) {
		SPUtils.put(fileName, "sessionkey", key);
	}

	public static void clear(Context mActivity) {
		SPUtils.clear(fileName);
	}

	public static String getSessionKey(Context mActivity) {
		return SPUtils.getString(fileName, "sessionkey", "");
	}

	public static void setUserKind(Context mActivity, int sUserKind) {
		SPUtils.put(fileName, "userkind", sUserKind);
	}

	public static void setUserPhoto(Context mActivity, String photo) {
		SPUtils.put(fileName, "u_photo", photo);

	}

	public static String getUserPhoto(Context mActivity) {
		return SPUtils.getString(fileName, "u_photo", "");
	}

}
