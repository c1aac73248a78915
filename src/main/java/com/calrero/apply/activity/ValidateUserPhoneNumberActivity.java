/*
 * Collects a phone number and an SMS code and binds the number to the signed-in account through
 * Passport, then routes the user on. Two text watchers keep the confirm view enabled only while
 * the number is 8 to 15 characters long and the code is 4 or 6 characters long. Tapping send
 * requests a code. On success, TimeHandler runs a 60-second countdown on the send button by
 * posting one message per second whose what field is the seconds left. Confirming calls bindTel.
 * Its success path sets the bind flag, fetches and checks the resume, and then opens either the
 * complete-information screen or the kind choice.
 */
package com.calrero.apply.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.LPHttpApi;
import com.calrero.apply.R;
import com.calrero.apply.manager.CompleteInfomationManager;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.provider.manager.LoginProviderManager;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.AccessCodeModel;
import com.calrero.passport.beans.model.BindModel;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;

public class ValidateUserPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneNumberView;
    private EditText mValidateCodeView;
    private Button mValidateSendView;
    /**
     * Although it is a TextView, this is the confirm control: settingValidateButton toggles its
     * enabled state, and a click on it runs the bind.
     */
    private TextView mValidateSuccessView;
    /**
     * Only mTextWatcher sets its visibility: visible while the phone field has text, gone while it
     * is empty.
     */
    private View mClear;
    /**
     * Created together with the activity at field initialisation. It holds the activity only
     * weakly, and onDestroy drops its pending messages.
     */
    private TimeHandler mHandler = new TimeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.activity_validate_phone_number);
        super.onCreate(savedInstanceState);
        // initView has to run before the watcher call below, because the watcher reads the views
        // that initView looks up.
        initView();

        // Runs the phone watcher once by hand to set the starting state: with empty fields the
        // confirm view is disabled and the clear icon hidden. The watcher never reads its
        // CharSequence, so passing null works.
        mTextWatcher.onTextChanged(null, 0, 0, 0);

        initTLog();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initTLog() {
        // Records a page-view log entry under this screen's fixed page code.
        TDAnalyticsUtils.addLogRequest("P000000428");
    }

    private void initView() {
        mPhoneNumberView = (EditText) findViewById(R.id.validate_input_view);
        mValidateCodeView = (EditText) findViewById(R.id.validate_code_view);
        mValidateSendView = (Button) findViewById(R.id.validate_btn_send_code);
        mValidateSuccessView = (TextView) findViewById(R.id.tv_validate);
        mValidateSuccessView.setOnClickListener(this);
        mPhoneNumberView.addTextChangedListener(mTextWatcher);
        mValidateCodeView.addTextChangedListener(mValidateCode);
        mValidateSendView.setOnClickListener(this);

        findViewById(R.id.validate_back).setOnClickListener(this);
        mClear = findViewById(R.id.validate_clear);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Emptying the field triggers mTextWatcher, which hides this icon and disables the
                // confirm view.
                mPhoneNumberView.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        // Disabled at once so repeated taps cannot request several codes. The countdown reaching 0
        // or a failed request enables it again.
        if (id == R.id.validate_btn_send_code) {

            // 请求获取验证码
            mValidateSendView.setEnabled(false);

            // The label changes to a wait prompt and the SMS request starts. refreshValidate
            // decides when the button is enabled again.
            getValidate(mPhoneNumberView.getText().toString());

        } else if (id == R.id.tv_validate) {  // 发送验证

            // With showToast true, an empty or wrong-length number shows a message and nothing is
            // sent.
            if (!checkUserPhone(true)) { // 检查手机号
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String code = mValidateCodeView.getText().toString();

            bindTel(mPhoneNumberView.getText().toString(),code);

        } else if (id == R.id.validate_back) {
            // Leaves through the login quit path, the same way the hardware back key does in
            // onKeyDown.
            LPUtilities.quitLogin(this);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs on each phone-number edit. Example: number "13800138000" (11 chars) with code "1234"
     * enables confirm. The same number with code "123" disables it. An empty number disables it
     * and hides the clear icon.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (checkUserPhone(false)) {
                String code = mValidateCodeView.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    // 验证码为4位或6位
                    if (code.length() == 6 || code.length() == 4) {
                        settingValidateButton(true);
                    } else {
                        settingValidateButton(false);
                    }
                } else {
                    settingValidateButton(false);
                    // Reached only with a valid, and so non-empty, number, so the icon shows.
                    // Returning skips the visibility check below, which would give the same
                    // result.
                    mClear.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                settingValidateButton(false); // 设置不可选中
            }

            String phoneNumber = mPhoneNumberView.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                mClear.setVisibility(View.GONE);
            } else {
                mClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on each code edit and mirrors mTextWatcher from the code side: a 4- or 6-character code
     * enables confirm only if the phone number also passes the silent check.
     */
    private TextWatcher mValidateCode = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Six characters is the longest accepted code, so the keyboard is hidden then. A
            // 4-character code leaves it open because the user may keep typing.
            if (s.length() == 6) {
                LPUtilities.hideKeyBoard(ValidateUserPhoneNumberActivity.this);
            }
            String code = s.toString();
            // An empty code disables the confirm button and returns.
            if (TextUtils.isEmpty(code)) {
                settingValidateButton(false);
                return;
            }
            if (code.length() == 6 || code.length() == 4) {
                if (checkUserPhone(false)) {
                    settingValidateButton(true);
                    return;
                }
            }
            settingValidateButton(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks only the character count, not which characters are used: "1234567" (7) fails,
     * "13800138000" (11) passes, and 16 or more fails. The watchers pass false so they can gate
     * the button without showing messages.
     */
    private boolean checkUserPhone(boolean showToast) {
        String phoneNumber = mPhoneNumberView.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            canShowToast(showToast, "手机号码不能为空");
            return false;
        } else {
            int length = phoneNumber.length();
            if (length < 8 || length > 15) {
                canShowToast(showToast, "请输入正确的手机号");
                return false;
            }
        }
        return true;
    }

    private void canShowToast(boolean canShowToast, String msg) {
        if (canShowToast) {
            LPAlert.showToast(this, msg);
        }
    }

    private void settingValidateButton(boolean enable) {
        mValidateSuccessView.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages. Without this, the chain in TimeHandler keeps posting
        // every second until it reaches 0 or the activity is collected.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void getValidate(String tel) {
        // The label stays as this prompt until the request fails (retry text) or, one second after
        // success, the first countdown message replaces it.
        mValidateSendView.setText("请稍后");
        refreshValidate(tel);
    }


    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        // Back leaves through the login quit path and finishes. The event is still passed on to
        // super.
        if (event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK){
            LPUtilities.quitLogin(this);
            finish();
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void refreshValidate(String tel) {
        // The same fixed first argument is used for BindModel in bindTel. The number is sent as
        // typed.
        AccessCodeModel model = new AccessCodeModel("1100100015", tel);
        Passport.getInstance().getSMSCodeByTel(model, new PassportSimpleCallback<BaseResult>() {
            @Override
            public void success(BaseResult baseResult) {
                hideLoadingView();
                // Stays disabled through the countdown. The first message carries 60 and arrives
                // after one second.
                mValidateSendView.setEnabled(false);
                // 60秒倒计时
                mHandler.sendEmptyMessageDelayed(60, 1000L);
                LPAlert.showToast(getString(R.string.tip_send_validate));
            }

            @Override
            public void error(ErrorResult errorResult) {
                hideLoadingView();
                // Enabled again right away with the retry label, so the user can ask again without
                // waiting.
                mValidateSendView.setText("重新获取");
                mValidateSendView.setEnabled(true);
            }
        });
    }

    private void bindTel(String tel, String code) {
        // Hidden on the error path below, and by onTelBindSuccess if a resume request fails.
        // Otherwise the screen moves on.
        showLoadingView(1, "请稍候...");
        BindModel model = new BindModel("1100100015", tel, code);
        Passport.getInstance().bindTelUnique(model, new PassportSimpleCallback<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                onTelBindSuccess();
            }

            @Override
            public void error(ErrorResult error) {
                // Prefers the server's message and falls back to a network prompt when the error
                // or its text is missing.
                if(error != null && !TextUtils.isEmpty(error.getMsg())) {
                    LPToast.normal(error.getMsg());
                } else {
                    LPToast.normal("请连接网络");
                }
                hideLoadingView();
            }
        });
    }

    /**
     * Marks the phone as bound before the resume requests are made, so the flag is set even if
     * they fail. Both onFail callbacks hide the loading view and show a prompt, leaving the user
     * on this screen.
     */
    private void onTelBindSuccess() {
        Global.setTelBind(true);
        LPHttpApi.getResume(new OnRequestListener<ResumeBriefInfoBean>() {
            @Override
            public void onSuccess(ResumeBriefInfoBean result) {
                LPHttpApi.checkUserResume(ValidateUserPhoneNumberActivity.this, new OnRequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // 简历完整度不足且距上次提示超过一周时，引导完善信息
                        if (Global.getAppKind() == 1 && Global.getIntegrity() < 65) {
                            long lastTimePerfect = Global.getLastTimePerfect();
                            long currentTimeMillis = System.currentTimeMillis();
                            // 604800000 ms is 7 × 24 × 3600 × 1000, one week. Example: a last
                            // prompt 8 days ago gives 691200000, which is above the limit, so the
                            // prompt shows and the current time is stored. A prompt 3 days ago
                            // falls through to the kind choice.
                            if (currentTimeMillis - lastTimePerfect > 604800000L) {
                                Global.setLastTimePerfect(System.currentTimeMillis());
                                CompleteInfomationManager.getInstance().startCompleteInformationActivity(ValidateUserPhoneNumberActivity.this,
                                        "FROM_TYPE", LoginProviderManager.getInstance().getLoginAndRegisterActivityName());
                                // Finishing here closes this screen once the complete-information
                                // screen is launched, and the return skips handleKindChoice.
                                finish();
                                return;
                            }
                        }
                        // Reached when the app kind is not 1, integrity is 65 or more, or the last
                        // prompt was within the week.
                        Utils.handleKindChoice(ValidateUserPhoneNumberActivity.this);
                    }

                    @Override
                    public void onFail(String message) {
                        hideLoadingView();
                        LPToast.normal(TextUtils.isEmpty(message) ? "请连接网络" : message);
                    }
                });
            }

            @Override
            public void onFail(String message) {
                hideLoadingView();
                LPToast.normal(TextUtils.isEmpty(message) ? "请连接网络" : message);
            }
        });
    }

    // 每秒更新一次重发倒计时，归零后允许重新获取
    private static class TimeHandler extends Handler {

        /**
         * A weak reference, so pending messages do not keep a destroyed activity alive. Once the
         * reference is cleared, the countdown simply stops because nothing posts again.
         */
        private WeakReference<Context> reference;

        TimeHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            ValidateUserPhoneNumberActivity activity = (ValidateUserPhoneNumberActivity) reference.get();
            if (activity != null) {
                // A what of 0 ends the countdown: the button is enabled again with the retry
                // label, and any leftover messages are dropped. Any other value shows the seconds
                // left and posts what − 1 one second later. Starting from 60, the labels run from
                // 60 down to 1, and 0 enables the button again about 61 seconds after the request
                // succeeded.
                if (msg.what == 0) {
                    activity.mValidateSendView.setText("重新获取");
                    activity.mValidateSendView.setEnabled(true);
                    activity.mHandler.removeCallbacksAndMessages(null);
                } else {
                    activity.mValidateSendView.setText(msg.what + "秒后可重发");
                    activity.mHandler.sendEmptyMessageDelayed(msg.what - 1, 1000L);
                }
            }
        }
    }

    @Override
    public void onRestart() {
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
