/*
 * Shows a password login screen that restores the last typed account, keeps the login button
 * enabled only while both fields hold text, and on a login click validates the input and sends an
 * account login through Passport. Text watchers and focus listeners on both inputs drive the clear
 * and show-password icons, and the username watcher stores every edit through LoginStoreUtils. The
 * agreement tick decides the path: when it is set, login runs at once; when it is not, a protocol
 * dialog is shown first. Results go to PassportLoginManager on success and to LoginApplication on
 * failure. initData registers on EventBus and onDestroy unregisters.
 */
package com.calrero.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.login.LoginApplication;
import com.calrero.login.R;
import com.calrero.login.manager.PassportLoginManager;
import com.calrero.login.utils.CheckUtils;
import com.calrero.login.utils.DialogUtils;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.login.utils.LoginUtils;
import com.calrero.login.utils.PermissionUtils;
import com.calrero.login.utils.SpannableHighLightAndClickUtils;
import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.AccountLoginModel;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.dialog.TDBottomDialogFragment;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.net.param.AgreementLogParam;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Every click is routed through the single onClick by view id; the view fields are set in initView
 * and read by the listeners, onClick and onResume.
 */
public class LoginByPasswordActivity extends LoginModuleBaseActivity implements View.OnClickListener {

    private EditText mPasswordInput;
    private View mCommitButton;
    private EditText mUsernameInput;
    private ImageView mShowPassword;
    private ImageView mUserNameClean;
    private ImageView mPasswordClean;
    /**
     * The selected state of this view is the agreement tick; onClick, the protocol dialog and
     * onResume keep it in step with CheckUtils.
     */
    private ImageView iv_check;
    TextView tv_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false); // 设置为不能滑动关闭
        // Both animations are the same no-animation resource, so the page opens without a
        // transition; onDestroy does the same when it closes.
        overridePendingTransition(R.anim.login_no_anim, R.anim.login_no_anim);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.login_activity_login_password;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        mShowPassword = (ImageView) findViewById(R.id.iv_password_see);
        mUserNameClean = (ImageView) findViewById(R.id.iv_username_clean);
        mPasswordClean = (ImageView) findViewById(R.id.iv_password_clean);
        findViewById(R.id.act_login_register).setOnClickListener(this);
        mShowPassword.setOnClickListener(this);
        mUserNameClean.setOnClickListener(this);
        mPasswordClean.setOnClickListener(this);

        iv_check = (ImageView) findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        SpannableHighLightAndClickUtils.showHighLightAndClickForSpecialWork(tv_protocol, this);

        //法务说明
        LoginUtils.initLawRecord((TextView) findView(R.id.tvLaw));

        //账号输入框
        mUsernameInput = (EditText) findViewById(R.id.username);
        //获取历史填写的账号
        String loginName = LoginStoreUtils.getUserLoginName();
        // Only a nonempty stored name is written back, with the cursor at its end and the clear
        // icon shown; the password field always starts empty.
        if (!TextUtils.isEmpty(loginName)) {
            mUsernameInput.setText(loginName);
            mUsernameInput.setSelection(loginName.length());
            mUserNameClean.setVisibility(View.VISIBLE);
        }

        //密码输入框
        mPasswordInput = (EditText) findViewById(R.id.password);

        //登录按钮
        mCommitButton = findViewById(R.id.login);
        mCommitButton.setOnClickListener(this);
        // The button starts disabled, and the watchers below enable it once both fields hold text:
        // "abc" and "1" enable it, even though processLogin later rejects a one-character
        // password.
        exchangeLoginButtonShow(false);

        mPasswordInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // INVISIBLE keeps the icons' layout space, so the input row does not shift as text
                // appears or is cleared.
                if (mPasswordInput.length() > 0) {
                    mShowPassword.setVisibility(View.VISIBLE);
                    mPasswordClean.setVisibility(View.VISIBLE);
                } else {
                    mShowPassword.setVisibility(View.INVISIBLE);
                    mPasswordClean.setVisibility(View.INVISIBLE);
                }
                // Both watchers apply the same rule, because an edit to either field can change
                // whether both are nonempty.
                if (mUsernameInput.getText().length() == 0 || mPasswordInput.getText().length() == 0) {
                    exchangeLoginButtonShow(false);
                } else {
                    exchangeLoginButtonShow(true);
                }
            }
        });

        mUsernameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (mUsernameInput.length() > 0) {
                    mUserNameClean.setVisibility(View.VISIBLE);
                } else {
                    mUserNameClean.setVisibility(View.INVISIBLE);
                }
                if (mUsernameInput.getText().length() == 0 || mPasswordInput.getText().length() == 0) {
                    exchangeLoginButtonShow(false);
                } else {
                    exchangeLoginButtonShow(true);
                }
                // Every edit is stored, including clearing the field to an empty string, so the
                // remembered account follows what is typed, not just what was submitted.
                LoginStoreUtils.setUserLoginName(s.toString());

            }
        });

        ((TextView) findViewById(R.id.tv_forget_pwd)).setOnClickListener(this);

        mUsernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear icon even when text is present; focus coming back
                // with text shows it again.
                if (hasFocus && mUsernameInput.length() > 0) {
                    mUserNameClean.setVisibility(View.VISIBLE);
                } else {
                    mUserNameClean.setVisibility(View.INVISIBLE);
                }
            }
        });
        mPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mPasswordInput.length() > 0) {
                    mShowPassword.setVisibility(View.VISIBLE);
                    mPasswordClean.setVisibility(View.VISIBLE);
                } else {
                    mShowPassword.setVisibility(View.INVISIBLE);
                    mPasswordClean.setVisibility(View.INVISIBLE);
                }
            }
        });

        //请求推送权限
        PermissionUtils.showPushSDKPermissionDialog(this);
    }

    private void exchangeLoginButtonShow(Boolean enable) {
        // Selected drives the button's look and enabled blocks its clicks; setting both together
        // keeps the look matching whether a click gets through.
        mCommitButton.setSelected(enable);
        mCommitButton.setEnabled(enable);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Setting the text fires the username watcher, which stores the same name again and
        // updates the button state; an empty stored name leaves the field empty.
        mUsernameInput.setText(LoginStoreUtils.getUserLoginName());
        mUsernameInput.setSelection(mUsernameInput.getText().length());
        // Clears the stored logged-in flag while this screen is shown.
        LoginStoreUtils.setHasLogin(false);
        LoginUtils.showForceUpdateDialog(this);
        // Pairs with the unregister in onDestroy; posted BaseEvent objects arrive in
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        // Each path out of onClick, including the two early returns, calls onClickEventExit to
        // pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.iv_password_clean) {
            mPasswordInput.setText("");
        } else if (id == R.id.iv_username_clean) {
            mUsernameInput.setText("");
        } else if (id == R.id.iv_password_see) {

            // Toggles between exactly two input types. Only the exact value set in the else branch
            // counts as the first state; any other type, such as the one the layout starts with,
            // moves to the visible-password type.
            if (mPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                mPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mShowPassword.setImageResource(R.drawable.login_input_password_hide);
            } else {
                mPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mShowPassword.setImageResource(R.drawable.login_input_password_show);
            }
            // Puts the cursor back after the last character once the input type has changed.
            mPasswordInput.setSelection(mPasswordInput.getText().length());
        } else if (id == R.id.act_login_register) {
            // Stored login data is cleared before switching to LoginAndRegisterActivity, and
            // finish removes this page so back does not return here.
            LoginUtils.hideKeyBoard(this);
            LoginStoreUtils.clear();
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
            finish();
        } else if (id == R.id.login) {
            // Fast repeat clicks and clicks on a disabled button both leave without validating or
            // sending anything.
            if (LoginUtils.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!mCommitButton.isEnabled()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            final String userLogin = mUsernameInput.getText().toString();
            final String password = mPasswordInput.getText().toString();
            //判断是否勾选
            if (iv_check.isSelected()) {
                //记录点击登录按钮的T点
                LoginUtils.sendTLog("C000000244");
                LoginUtils.hideKeyBoard(this);
                String errorMsg = processLogin(userLogin, password);
                if (TextUtils.isEmpty(errorMsg)) {
                    submit(userLogin, password);
                    new SaveModel().toSaveAgreementLog(this, getAgreementLogParam(userLogin, 1));
                } else {
                    LPToast.normal(errorMsg);
                }
            } else {
                // The dialog gets an agreement log param with click type 3 only when the input
                // would pass validation, otherwise null. Its right button validates and submits,
                // then sets the tick and records it in CheckUtils even when validation failed.
                DialogUtils.showProtocolDia(this, TextUtils.isEmpty(processLogin(userLogin, password)) ? getAgreementLogParam(userLogin, 3) : null, new DialogLeftRightBtnClickListenerAdapter<TDBottomDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDBottomDialogFragment dialog, View v) {
                        super.onRightBtnClick(dialog, v);
                        LoginUtils.sendTLog("C000000244");
                        LoginUtils.hideKeyBoard(LoginByPasswordActivity.this);
                        String errorMsg = processLogin(userLogin, password);
                        if (TextUtils.isEmpty(errorMsg)) {
                            submit(userLogin, password);
                        } else {
                            LPToast.normal(errorMsg);
                        }
                        iv_check.setSelected(true);
                        CheckUtils.setClickCheck(true);
                    }
                });
            }
        } else if (id == R.id.tv_forget_pwd) {
            LoginUtils.hideKeyBoard(this);
            // Leaves the forgot-password flow to Passport; this page stays open underneath.
            Passport.getInstance().forgetPassword(this, null);
        } else if (id == R.id.iv_check) {
            // Flips the tick and mirrors the new state into CheckUtils, which onResume reads back
            // through checkStateAndShow.
            iv_check.setSelected(!iv_check.isSelected());
            CheckUtils.setClickCheck(iv_check.isSelected());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private AgreementLogParam getAgreementLogParam(String userName, int clickType) {
        AgreementLogParam.Data data = new AgreementLogParam.Data();
        // Only the MD5 hash of the user name goes into the param; clickType passes through
        // unchanged, 1 from a ticked login and 3 from the dialog path.
        data.account = MD5Util.toMd5(userName);
        return new AgreementLogParam("S0023", clickType, data);
    }

    /**
     * Returns null when the input passes, otherwise a message and focus on the field to correct.
     * The emptiness check comes first, so with both fields empty the username gets focus. Password
     * length must be 6 to 16 characters inclusive: 5 or 17 fail, 6 and 16 pass.
     */
    private String processLogin(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            if (TextUtils.isEmpty(username)) {
                mUsernameInput.requestFocus();
            } else {
                mPasswordInput.requestFocus();
            }
            return getString(R.string.please_fill_info);

        } else if (password.length() < 6 || password.length() > 16) {
            mPasswordInput.requestFocus();
            return getString(R.string.password_is_in_bt);
        }
        return null;
    }

    private void submit(String username, String password) {
        // With no network a toast is shown and nothing is stored or sent; otherwise the loading
        // dialog opens, and both callbacks below close it with endLoading.
        if (!NetWorkUtils.hasNet(this)) {
            LPToast.normal("网络异常，请稍后重试");
            return;
        } else {
            startLoading("正在登录");
        }
        // Stores the submitted name, matching what the username watcher already saved while
        // typing.
        LoginStoreUtils.setUserLoginName(username);
        AccountLoginModel accountLoginModel = new AccountLoginModel(
                "1100100017", username, password);
        // beforePassportLogin runs before the request, and afterPassportLoginSuccess runs in the
        // success callback with the result.
        PassportLoginManager.getInstance().beforePassportLogin();
        //开始请求
        Passport.getInstance().loginByAccount(accountLoginModel, new PassportSimpleCallback<LoginResult>() {
            @Override
            public void success(LoginResult scLoginResult) {
                endLoading();
                PassportLoginManager.getInstance().afterPassportLoginSuccess(scLoginResult, "0");
            }

            @Override
            public void error(ErrorResult errorResult) {
                endLoading();
                //特定错误码单独弹窗提示
                if ("200993025".equals(errorResult.getCode())) {
                    showErrorDialog(errorResult.getMsg());
                } else if (LoginUtils.handleErrorStatus(errorResult)) {
                    LPToast.normal(errorResult.getMsg());
                }
                LoginApplication.getInstance().dispatchPassportLoginFail(LoginUtils.beanExchange(errorResult, "0"));
            }
        });

    }

    /**
     * A single-button popup carrying the server message; safeShow is used instead of a plain show.
     */
    private void showErrorDialog(String msg) {
        new TDPopupDialogFragment.Builder()
                .setContent(msg)
                .setRightBtnContent("知道了")
                .setOneBtn(true)
                .create()
                .safeShow(this);
    }

    public void onEventMainThread(BaseEvent event) {
        String key = event.getKey();
        // Only the QUIT_LOGIN key is handled; other events are ignored.
        if (key.equals("QUIT_LOGIN")) {
            LoginUtils.quitAccount(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the page is destroyed, pairing with the register in initData.
        EventBus.getDefault().unregister(this);
        overridePendingTransition(R.anim.login_no_anim, R.anim.login_no_anim);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Restores the tick from CheckUtils on every resume, so a state set on another page shows
        // here too.
        CheckUtils.checkStateAndShow(iv_check);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back clears the stored tick, so the next visit starts unticked.
        CheckUtils.setClickCheck(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart, and onStop mirrors this order below.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
