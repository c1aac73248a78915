/*
 * Account settings screen with four entries: change phone, bind email, change password and close
 * the account. onClick sends each tapped view id to a helper. Phone change opens a passport web
 * page, email and password go through the Passport SDK, and account closing opens a common web
 * view. A successful password change logs the user out.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPUtilities;
import com.calrero.passport.Passport;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.web.PassportWebView;
import com.calrero.swift.application.SwiftApplication;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		// The layout is set before the base onCreate, and initView runs after it, once the views
		// exist.
		setContentView(R.layout.activity_my_account);
		super.onCreate(savedInstanceState);
		initView();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initView() {
		findViewById(R.id.change_phone).setOnClickListener(this);
		findViewById(R.id.change_email).setOnClickListener(this);
		findViewById(R.id.change_password).setOnClickListener(this);
		findViewById(R.id.cancel_the_account).setOnClickListener(this);
	}

	/**
	 * Callers use this entry point, which also applies the shared open-transition animation.
	 */
	public static void startMyAccountActivity(Activity activity) {
		Intent intent = new Intent(activity, MyAccountActivity.class);
		activity.startActivity(intent);
		IntentUtil.openActivityAnim(activity);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			// Analytics errors are swallowed so that a failure there cannot stop the click from
			// being handled.
			AspectExecution.onViewClick(v);
		} catch (Exception e) {
		}
		// An id that matches none of the four views does nothing except the instrumentation calls.
		int i = v.getId();
		if (i == R.id.change_phone) {
			toChangePhone();

		} else if (i == R.id.change_email) {
			toChangeEmail();

		} else if (i == R.id.change_password) {
			toChangePassword();

		} else if (i == R.id.cancel_the_account) {
			cancelTheAccount();

		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void cancelTheAccount() {
		// Opens the account-closing page given by ConstantValue.CANCEL_THE_ACCOUNT in the shared
		// web view screen.
		CommonWebViewActivity.startActivity(this, ConstantValue.CANCEL_THE_ACCOUNT);
	}

	/**
	 * 修改密码
	 */
	private void toChangePassword() {
		Passport.getInstance().modifyPassword(MyAccountActivity.this, new PassportSimpleCallback<String>() {
			@Override
			public void success(String s) {
				// After a password change the current session is ended through quitLogin; errors
				// are ignored and leave the user on this screen.
				LPUtilities.quitLogin(getActivity(),true);
			}

			@Override
			public void error(ErrorResult errorResult) {

			}
		});
	}

	/**
	 * 修改手机号
	 */
	private void toChangePhone() {
		Intent intent = new Intent(this, PassportWebView.class);
		// The host is built at runtime as the fixed prefix plus SwiftApplication's domain suffix,
		// followed by the edit-phone path.
		intent.putExtra("URL", "https://m-account.example" + SwiftApplication.getDomainSuffix() + "/account/edittel/");
		startActivity(intent);
	}

	/**
	 * 绑定邮箱
	 */
	private void toChangeEmail() {
		// No callback is passed, so this screen does not react to the email result.
		Passport.getInstance().emailAuth(this, null);
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		// The action bar title and layout are set again on every resume.
		Global.setActionBarLayout(this, getSupportActionBar(), "我的账号", true, false, R.layout.activity_actionbar_none);
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// The instrumentation hooks wrap each lifecycle super call with the monitor's begin and
		// end markers.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
