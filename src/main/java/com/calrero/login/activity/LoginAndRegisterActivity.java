/*
 * Collects a phone number, obtains an SMS verification code for it, and opens the code-entry
 * screen. Views are bound in initView, and initData then fills them from LoginStoreUtils, so
 * initView must run first. mCountryCode is shared state: the country picker (request code 1) sets
 * it, and it feeds number validation, the "00" prefix, the agreement log and the next screen. The
 * agreement checkbox must be selected before a code is requested, or confirmed in a dialog. Every
 * keystroke saves the input so the next visit can restore it.
 */
package com.calrero.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.login.R;
import com.calrero.login.constants.UrlConstants;
import com.calrero.login.utils.CheckUtils;
import com.calrero.login.utils.DialogUtils;
import com.calrero.login.utils.LoginCountDownUtils;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.login.utils.LoginUtils;
import com.calrero.login.utils.MobilePhoneNumUtils;
import com.calrero.login.utils.PermissionUtils;
import com.calrero.login.utils.SpannableHighLightAndClickUtils;
import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.AccessCodeModel;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.dialog.TDBottomDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.net.param.AgreementLogParam;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.regex.Pattern;

/**
 * @description：登录注册页
 */
public class LoginAndRegisterActivity extends LoginModuleBaseActivity implements View.OnClickListener {
	public static final String TAG = LoginAndRegisterActivity.class.getSimpleName();
	public static boolean isNewRegister;
	public static boolean isNewUser;
	private EditText mPhoneNumInput;
	private View mClear, mNext;
	/**
	 * Replaced in initData by the stored country and in onActivityResult by the picker result;
	 * "86" is the one code sent without a prefix.
	 */
	private String mCountryCode = "86"; // 默认中国区号
	private TextView mRegisterLocation;
	/**
	 * Its selected state is the agreement-accepted flag, mirrored into CheckUtils so onResume can
	 * restore it.
	 */
	private ImageView iv_check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tracing start and activityCreateEndIns bracket super.onCreate, so keep them first
		// and last.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		//界面切换动画
		overridePendingTransition(R.anim.login_no_anim, R.anim.login_no_anim);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected int onContentLayoutId() {
		return R.layout.login_acitvity_login_and_register;
	}

	@Override
	protected CharSequence onPageTitle() {
		return null;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setSwipeBackEnable(false);
		hideTitleBar();
		LoginUtils.sendTLog("P000000190");
		initLPRecruitDifferView();
		mRegisterLocation =  findViewById(R.id.register_location);
		mPhoneNumInput =  findViewById(R.id.register_phone_num);// 手机号输入框
		mClear = findViewById(R.id.register_phone_num_clear);// 手机号输入框清除按钮
		mNext =  findViewById(R.id.register_next);// 下一步
		// Next starts disabled; only the text watcher below enables it, once the input is
		// non-empty.
		exChangeLoginButtonShow(false);// 登录注册按钮是否可点击
		SpannableHighLightAndClickUtils.showHighLightAndClickForSpecialWork((TextView) findViewById(R.id.tv_protocol), this);

		iv_check = (ImageView) findViewById(R.id.iv_check);
		iv_check.setOnClickListener(this);
		mRegisterLocation.setOnClickListener(this);
		mClear.setOnClickListener(this);
		mNext.setOnClickListener(this);
		LoginUtils.initLawRecord((TextView) findView(R.id.tvLaw));
		// Saves the raw text on every change, even when it is empty, which is what initData reads
		// back on the next visit.
		mPhoneNumInput.addTextChangedListener(new TextWatcherAdapter(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				if (s.length() > 0) {
					mClear.setVisibility(View.VISIBLE);
					exChangeLoginButtonShow(true);
				} else {
					mClear.setVisibility(View.INVISIBLE);
					exChangeLoginButtonShow(false);
				}
				LoginStoreUtils.setUserLoginName(s.toString());
			}
		});
		// 弹出Push sdk 请求权限弹框
		PermissionUtils.showPushSDKPermissionDialog(this);
	}

	/**
	 * Selected drives the styling and enabled drives clickability; setting both keeps the look and
	 * behaviour in step.
	 */
	private void exChangeLoginButtonShow(Boolean show) {
		mNext.setSelected(show);
		mNext.setEnabled(show);
	}

	/**
	 * In the recruit app the title is replaced, password login is hidden and the find-job link is
	 * shown; in the other app it is the reverse.
	 */
	private void initLPRecruitDifferView() {
		TextView tvPageTitle = (TextView) findView(R.id.tvPageTitle);
		if (LoginUtils.isRecruitApp()) {
			tvPageTitle.setText("欢迎来到猎聘招人版");
		}
		View login_by_password = findViewById(R.id.login_by_password);
		login_by_password.setVisibility(LoginUtils.isRecruitApp() ? View.GONE : View.VISIBLE);
		login_by_password.setOnClickListener(this);
		TextView tvFindJob = (TextView) findView(R.id.tvFindJob);
		tvFindJob.setVisibility(LoginUtils.isRecruitApp() ? View.VISIBLE : View.GONE);
		tvFindJob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				try {
					AspectExecution.onViewClick(view);
				} catch (Exception e) {}
				toC();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * Implicit VIEW intent, so the system picks whichever app handles the registration URL.
	 */
	private void toC() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(UrlConstants.URL_REGISTER_C);
		intent.setData(uri);
		startActivity(intent);

	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		// Clears the stored logged-in flag whenever this screen starts.
		LoginStoreUtils.setHasLogin(false);
		LoginUtils.showForceUpdateDialog(this);
		// Only all-digit saved names are restored: "13800000000" comes back, but "abc@x" does not.
		String userLoginName = LoginStoreUtils.getUserLoginName();
		//上次保存的输入为纯数字时，恢复到输入框
		if (!TextUtils.isEmpty(userLoginName) && isNumeric(userLoginName)) {
			mPhoneNumInput.setText(userLoginName);
			// Puts the cursor at the end, capped at 16: an 11-digit value gives position 11, a
			// 20-digit value gives 16.
			mPhoneNumInput.setSelection(Math.min(16, userLoginName.length()));
		}
		// Must run before the label is set, or the label would show the default "+86" instead of
		// the stored country.
		updateCountryCode();
		String header = "+";
		mRegisterLocation.setText(header + mCountryCode);
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		try {
			AspectExecution.onViewClick(view);
		} catch (Exception e) {}
		int id = view.getId();
		// The picker opens only with network; request code 1 is what onActivityResult matches.
		if (id == R.id.register_location) {// 选择地区
			if (NetWorkUtils.hasNet(getApplicationContext())) {
				Intent data = new Intent(this, RegisterSelectCountryActivity.class);
				startActivityForResult(data, 1);
			} else {
				LPToast.normal("请连接网络!");
			}
		} else if (id == R.id.register_phone_num_clear) {// 清除手机号输入
			mPhoneNumInput.setText("");
		} else if (id == R.id.register_next) {// 下一步
			// Returns early but still calls the exit hook, so the click enter and exit calls stay
			// paired.
			if (!mNext.isEnabled()) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			final String mobilePhone = LoginUtils.getInputValidContent(mPhoneNumInput);
			// With the checkbox selected, a code is requested and the agreement is logged with
			// status 1, but only if the input is non-empty.
			if (iv_check.isSelected()) {
				if (checkPrivacy()) {
					getVrCode();
					new SaveModel().toSaveAgreementLog(this, getAgreementLogParam(getFinalPhoneNum(mobilePhone), 1));
				}
			} else {
				// The status-3 log parameter is passed only when input exists; confirming the
				// dialog requests the code and also selects the checkbox and its stored flag.
				DialogUtils.showProtocolDia(this, checkPrivacy() ? getAgreementLogParam(getFinalPhoneNum(mobilePhone), 3) : null, new DialogLeftRightBtnClickListenerAdapter<TDBottomDialogFragment>(){
					@Override
					public void onRightBtnClick(TDBottomDialogFragment sender, View view) {
						super.onRightBtnClick(sender, view);
						if (checkPrivacy()){
							getVrCode();
						}
						iv_check.setSelected(true);
						CheckUtils.setClickCheck(true);
					}
				});
			}
		}else if (id == R.id.login_by_password) {
			// Finishes this screen so it does not stay under the password login screen.
			startActivity(new Intent(this, LoginByPasswordActivity.class));
			finish();
		}else if (id == R.id.iv_check){
			// Toggles the checkbox and mirrors the new state into CheckUtils.
			iv_check.setSelected(!iv_check.isSelected());
			CheckUtils.setClickCheck(iv_check.isSelected());
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private AgreementLogParam getAgreementLogParam(String finalPhoneNum, int logStatus) {
		AgreementLogParam.Data data = new AgreementLogParam.Data();
		// The number is prefixed before hashing, so code "1" with "5551234" hashes "0015551234".
		data.phone = MD5Util.toMd5(finalPhoneNum);
		return new AgreementLogParam("S0023", logStatus, data);
	}

	private boolean checkPrivacy() {
		// Only checks that the validated input is non-empty; the number's format is checked later
		// in getVrCode.
		return !TextUtils.isEmpty(LoginUtils.getInputValidContent(mPhoneNumInput));
	}

	private void getVrCode() {
		LoginUtils.hideKeyBoard(this);
		LoginUtils.sendTLog("C000000246");
		final String phoneNum = LoginUtils.getInputValidContent(mPhoneNumInput);
		// needReSend is keyed by the unprefixed number; when it returns false no request is sent
		// and the code screen opens directly.
		if (LoginCountDownUtils.getInstance().needReSend(phoneNum)) {
			// Each of the three outcomes below (success, error, failed validation) calls
			// endLoading.
			startLoading();
			MobilePhoneNumUtils phoneNumUtils = new MobilePhoneNumUtils(mCountryCode);
			// Validation follows mCountryCode's rules; on failure its error text is shown only
			// when non-empty.
			if (phoneNumUtils.checkPhoneNum(phoneNum)) {
				String finalPhoneNum = getFinalPhoneNum(phoneNum);
				AccessCodeModel accessCodeModel = new AccessCodeModel("1100100012", finalPhoneNum);
				Passport.getInstance().getSMSCodeByTel(accessCodeModel, new PassportSimpleCallback<BaseResult>() {
					@Override
					public void success(BaseResult result) {
						endLoading();
						// 开始倒计时
						LoginCountDownUtils.getInstance().startCutDownTime(phoneNum);
						toInputSmsCode();
					}

					@Override
					public void error(ErrorResult error) {
						endLoading();
						// A toast is shown only when handleErrorStatus returns true.
						if (LoginUtils.handleErrorStatus(error)) {
							LPToast.normal(error.getMsg());
						}
					}
				});
			} else {
				endLoading();
				String errorInfo = phoneNumUtils.getCheckErrorInfo();
				if (!TextUtils.isEmpty(errorInfo)) {
					LPToast.normal(errorInfo);
				}
			}
		} else {
			// 无需重新发送验证码时直接进入验证码页面
			toInputSmsCode();
		}
	}

	/**
	 * "86" leaves the number unchanged; "852" with "91234567" gives "0085291234567".
	 */
	private String getFinalPhoneNum(String phoneNum) {
		String finalPhoneNum =  phoneNum;
		if(!mCountryCode.equals("86")){
			finalPhoneNum = "00" + mCountryCode + finalPhoneNum;
		}
		return finalPhoneNum;
	}

	/**
	 * 去输入验证码登录
	 */
	private void toInputSmsCode() {
		Intent data = new Intent(this, InputSmsCodeLoginActivity.class);
		// Sends the raw field text, not the prefixed number; the country code travels separately.
		data.putExtra("PHONE_NUM", mPhoneNumInput.getText().toString());
		data.putExtra("COUNTRY_CODE", mCountryCode);
		startActivity(data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to the picker's request code 1 with RESULT_OK; the saved country is read
		// back by updateCountryCode next time.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			mCountryCode = data.getStringExtra("code");
			String header = "+";
			mRegisterLocation.setText(header + mCountryCode);
			LoginStoreUtils.setUserLoginCountry(mCountryCode);//保存选择的国家，用于回显
		}
	}

	private boolean isNumeric(String text) {
		Pattern pattern = Pattern.compile("[0-9]*");
		// matches() requires the whole string to be digits; an empty string also matches, hence
		// the isEmpty check in initData.
		return pattern.matcher(text).matches();
	}

	/**
	 * 更新国家区号，如中国86
	 */
	private void updateCountryCode() {
		// Overwrites the "86" default with the stored country.
		mCountryCode = LoginStoreUtils.getUserLoginCountry();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//界面切换动画
		overridePendingTransition(R.anim.login_no_anim, R.anim.login_no_anim);
	}


	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		LoginUtils.sendTLog("P000020883");
		// Re-applies the agreement state kept in CheckUtils, which the checkbox and dialog update.
		CheckUtils.checkStateAndShow(iv_check);
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onBackPressed() {
		// Closes the whole login flow and resets the stored agreement flag, so the next entry
		// starts unchecked.
		finishAllActivity();
		CheckUtils.setClickCheck(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Restart timing hooks wrap super.onRestart.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		// Reports the start before super.onStart, and reports the stop in onStop below.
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
