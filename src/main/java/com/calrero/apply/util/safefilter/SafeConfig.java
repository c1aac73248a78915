/*
 * Supplies the look of the safety-alert screen and handles its button presses, acting as both the
 * alert config and its callback. The styling getters return fixed values, except the status bar
 * height, which is read through the application context. A press first passes a fast-click guard.
 * It is then routed by button code to one of three paths: a password change followed by logout,
 * SettingsActivity.quit, or a jump home versus a login flow depending on Global's login status.
 */
package com.calrero.apply.util.safefilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.SettingsActivity;
import com.calrero.apply.manager.login.ApplyLoginManager;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.Utils;
import com.calrero.commtool.BarUtils;
import com.calrero.passport.Passport;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.safe.BtnCode;
import com.calrero.safe.SafeAlertCallback;
import com.calrero.safe.SafeAlertConfig;

public class SafeConfig implements SafeAlertCallback, SafeAlertConfig {
	@Override
	public boolean isTanslucentStatus() {
		return true;
	}

	@Override
	public int getTitleBarBgRes() {
		return R.drawable.title_background;
	}

	@Override
	public int getTitleBarTextColor() {
		return Color.WHITE;
	}

	@Override
	public boolean hasBackMenu() {
		return false;
	}

	@Override
	public int getBackMenuRes() {
		return R.drawable.back;
	}

	@Override
	public void configWebView(WebView webView) {
	}

	@Override
	public int getTitleBarTextSize() {
		return 18;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public int getStatusHeight() {
		return BarUtils.getStatusBarHeight(ApplyApplication.getAppContext());
	}

	@Override
	public SafeAlertCallback getCallback() {
		// Returning this means the same object both configures the alert and receives its button
		// events.
		return this;
	}

	@Override
	public void onSafeAlertBtnClick(Context context, BtnCode btnCode) {
		// Rapid repeated taps are dropped, so one press cannot start the password, quit or login
		// flow twice.
		if (Utils.isFastClick()) {
			return;
		}
		if (btnCode == BtnCode.MODIFY_PASSWORD_BTN) {
			Passport.getInstance().modifyPassword(context, new PassportSimpleCallback<String>() {
				@Override
				public void success(String userUid) {
					// The user is logged out only after the password change succeeds; the error
					// callback is empty, so a failed change leaves everything as it was.
					LPUtilities.quitLogin(context, true);
				}

				@Override
				public void error(ErrorResult errorResult) {

				}
			});
		} else if (btnCode == BtnCode.CHANGE_ACCOUNT || btnCode == BtnCode.OK_BTN) {
			SettingsActivity.quit(context);
		} else if (btnCode == BtnCode.IMAGE_CODE_UNLOCK_BTN || btnCode == BtnCode.PHONE_CODE_COMMIT_BTN
				|| btnCode == BtnCode.OK_BTN_HOME) {
			// The unlock, commit and home buttons send a logged-in user home and otherwise start
			// login with a null argument.
			if (Global.isLoginStatus()) {
				LPUtilities.toHome(context);
			} else {
				ApplyLoginManager.getInstance().handLogin(null);
			}
		}
	}

	@Override
	public void onSafeAlertBtnClickFromH5(Activity activity, String url) {
	}
}
