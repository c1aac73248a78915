/*
 * Screen where the user enters the SMS code sent to the phone number and country code passed in
 * the intent extras. A shared countdown singleton decides whether the resend button is enabled and
 * drives its label. A new code is requested only once the countdown allows it, and the countdown
 * restarts only after that request succeeds. When the code view reports all digits entered, the
 * number is formatted for the passport service and a phone login is sent; success resets the
 * countdown and goes to the login manager, while failure is shown and broadcast to
 * LoginApplication's listeners.
 */
package com.calrero.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.login.LoginApplication;
import com.calrero.login.R;
import com.calrero.login.manager.PassportLoginManager;
import com.calrero.login.utils.LoginCountDownUtils;
import com.calrero.login.utils.LoginUtils;
import com.calrero.login.widget.vcview.VerificationCodeView;
import com.calrero.lovebridge.manager.BridgeApplyTempProviderManager;
import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.AccessCodeModel;
import com.calrero.passport.beans.model.LoginModel;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 输入验证码
 */

public class InputSmsCodeLoginActivity extends LoginModuleBaseActivity {

    /**
     * Doubles as the resend button: it is disabled while counting down and labeled with the
     * seconds left.
     */
    private TextView mTimer;
    private TextView mSendNum;
    private VerificationCodeView vcView;

    @Override
    protected int onContentLayoutId() {
        return R.layout.login_acitvity_login_input_sms_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTimer = (TextView) findViewById(R.id.timer);
        mSendNum = (TextView) findViewById(R.id.send_num);
        vcView = (VerificationCodeView) findViewById(R.id.vcView);
        findViewById(R.id.can_no_sms_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                showHelp();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                getSmsCode();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        vcView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {

            @Override
            public void onTextChange(View view, String content) {

            }

            @Override
            public void onComplete(View view, String content) {
                // Entering the last digit starts login at once, with no separate submit step.
                toLogin(content);
            }
        });
        vcView.registerKeyboard(this);
        // Posting defers focusing until the view has been laid out and attached, so the first
        // input box can take focus.
        vcView.post(new Runnable() {
            @Override
            public void run() {
                vcView.focusFirstView();
            }
        });
    }

    private void showHelp() {
        BridgeApplyTempProviderManager.getInstance().getHotLine(new ICommonCallback<String>() {
            @Override
            public void onCommonCallback(String s) {
                // Falls back to a default number when the hotline lookup returns null or empty.
                if(TextUtils.isEmpty(s)) {
                    s = "400-0000-000";
                }
                // A copy is needed because s is reassigned above, and the anonymous listener can
                // only capture an effectively final variable.
                final String finalNum = s;
                new TDPopupDialogFragment.Builder().setContent("请拨打示例客服电话\n" + s).
                        setRightBtnContent("立即拨打").setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>(){
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onRightBtnClick(dialogFragment, view);
                        // Strips dashes before dialing, e.g. "400-0000-000" becomes "4000000000"
                        // and is dialed as "tel:4000000000".
                        String finalNum2 = finalNum.replaceAll("-","");
                        LoginUtils.dialNumber(InputSmsCodeLoginActivity.this,"tel:" + finalNum2);
                    }
                }).create().safeShow(InputSmsCodeLoginActivity.this);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        String mobile = getIntent().getStringExtra("PHONE_NUM");
        String route = "验证码已发送到 +" + getIntent().getStringExtra("COUNTRY_CODE") + " " + mobile;
        mSendNum.setText(route);
        // If the countdown for this number is over, the button is enabled with its layout text;
        // otherwise it is disabled and shows whole seconds left, e.g. a residue of 45900 ms shows
        // "45s" through integer division.
        if (LoginCountDownUtils.getInstance().needReSend(mobile)) {
            mTimer.setEnabled(true);
        } else {
            String time = LoginCountDownUtils.getInstance().getResidueTime() / 1000 + "s";
            mTimer.setText( time);
            mTimer.setEnabled(false);
        }
        // The countdown singleton outlives this screen and holds this listener, so onDestroy must
        // unregister it; each tick keeps the button disabled, and finishing re-enables it with the
        // retry label.
        LoginCountDownUtils.getInstance().registerListener(new LoginCountDownUtils.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimer.setEnabled(false);
                String time = millisUntilFinished / 1000 + "s";
                mTimer.setText(time);
            }

            @Override
            public void onFinish() {
                mTimer.setEnabled(true);
                mTimer.setText("重新获取");
            }
        });
    }

    private void getSmsCode() {
        // Logged before the countdown check, so the click is recorded even when no code is sent.
        LoginUtils.sendTLog("C000000246");
        final String phoneNum = getIntent().getStringExtra("PHONE_NUM");
        // Clicks are ignored while the countdown for this number is still running.
        if (!LoginCountDownUtils.getInstance().needReSend(phoneNum)) {
            return;
        }
        String countryCode = getIntent().getStringExtra("COUNTRY_CODE");
        String accessCodeStr = phoneNum;
        // Numbers with code "86" are sent as-is; others get "00" plus the country code, e.g. code
        // "852" and phone "91234567" give "0085291234567". The COUNTRY_CODE extra must be present,
        // since it is dereferenced directly.
        if(!countryCode.equals("86")){
            accessCodeStr = "00" + countryCode + phoneNum;
        }
        AccessCodeModel model = new AccessCodeModel("YOUR_PASSPORT_APP_ID", accessCodeStr);
        Passport.getInstance().getSMSCodeByTel(model, new PassportSimpleCallback<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves resend available.
                LoginCountDownUtils.getInstance().startCutDownTime(phoneNum);
            }

            @Override
            public void error(ErrorResult error) {
                // The error toast is shown only when handleErrorStatus returns true.
                if(LoginUtils.handleErrorStatus(error)) {
                    LPToast.normal(error.getMsg());
                }
            }
        });
    }

    private void toLogin(String smsCode){
        final String phoneNum = getIntent().getStringExtra("PHONE_NUM");
        // Without a phone number, the entered code is dropped silently.
        if(TextUtils.isEmpty(phoneNum)) {
            return;
        }
        String countryCode = getIntent().getStringExtra("COUNTRY_CODE");
        String loginPhoneStr = phoneNum;
        // Builds the number the same way getSmsCode does, so login uses the number the code was
        // sent to.
        if(!countryCode.equals("86")) {
            loginPhoneStr = "00" + countryCode + phoneNum;
        }
        // Both callback branches call endLoading, so the loading state ends on success and on
        // error.
        startLoading();
        LoginModel loginModel = new LoginModel("YOUR_PASSPORT_APP_ID", loginPhoneStr, smsCode);
        // Called before the request is sent, so the manager's pre-login step always precedes
        // afterPassportLoginSuccess.
        PassportLoginManager.getInstance().beforePassportLogin();
        Passport.getInstance().loginByTel(loginModel, new PassportSimpleCallback<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                endLoading();
                // Clears the countdown so a later login starts without a pending resend wait.
                LoginCountDownUtils.getInstance().resetTimer();
                PassportLoginManager.getInstance().afterPassportLoginSuccess(result , "1");
            }

            @Override
            public void error(ErrorResult error) {
                endLoading();
                // An empty or null message produces no toast, but failure listeners are still
                // notified below.
                if (!TextUtils.isEmpty(error.getMsg())) {
                    LPToast.normal(error.getMsg());
                }
                //登录失败
                LoginApplication.getInstance().dispatchPassportLoginFail(LoginUtils.beanExchange(error,"1"));
            }
        });
    }

    /**
     * Called by EventBus on the main thread for each posted BaseEvent while this screen is
     * registered; only the QUIT_LOGIN key acts, and other keys are ignored.
     */
    public void onEventMainThread(BaseEvent event){
        if(event.getKey().equals("QUIT_LOGIN")) {
            LoginUtils.quitAccount(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the shared countdown and the event bus before base teardown, so neither
        // calls back into this destroyed screen.
        LoginCountDownUtils.getInstance().unregisterListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    /**
     * The lifecycle overrides below run the monitoring agent's begin hooks before super and its
     * end hooks after, so each measured span covers the base class work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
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
