/*
 * Screen where the user chooses a company email from a suffix search screen, requests a
 * verification code for it, and submits the email and code for recheck. On creation the presenter
 * loads the allowed suffixes, which then feed the subtitle, the flow layout of suffixes, the
 * "more" dialog and the search screen opened for email entry. Sending a code first asks the
 * presenter whether the email is in BD. If it is not, a confirm dialog must be accepted before the
 * send, and a successful send starts a shared countdown that disables the code button. Every
 * request shows the shared Loading overlay and removes it in each of its three callbacks.
 */
package com.calrero.recruit.activity.certification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.inter.EmailRecheckCallBack;
import com.calrero.recruit.net.result.recheck.BDEmailCheckReaultVoResult;
import com.calrero.recruit.net.result.recheck.EmailSuffixListVo;
import com.calrero.recruit.presenter.certification.EmailRecheckPresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.CountDownUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IEmailReCheckView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.RecruitFocusLine;
import com.calrero.recruit.widget.StringFlowLayout;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱复核填写邮箱Activity
 */
public class EmailRecheckActivity extends BaseActivityV2 implements View.OnClickListener, IEmailReCheckView {

    //邮箱
    public static String EMAIL_VALUE = "EMAILVALUE";
    // 标题
    public static String TITLE = "TITLE";
    public NBSTraceUnit _nbs_trace;
    /**
     * Ties the startActivityForResult calls made from the email field to the check in
     * onActivityResult, so results from other screens are ignored.
     */
    private final int REQUEST_CODE = 10001;

    //标题
    private TextView mTitle;
    //副标题
    private TextView mSubTitle;
    //flowLayout
    private StringFlowLayout mEmailFlow;
    //箭头
    private ImageView mEmailArrow;
    //邮箱输入
    private TextView mEmailInput;
    //验证码输入
    private EditText mCodeInput;
    //验证码获取
    private TextView mCodeGet;
    //提交按钮
    private RecruitCustomButtonV5 mCommit;

    //主Presenter
    private EmailRecheckPresenter mPresenter;
    //邮箱后缀集合
    private List<String> mEmails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initData, so the whole creation is
        // timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_email_recheck);
        AndroidBug5497Workaround.assistActivity(this);
        // Views must be bound before initData, because initData writes the title and its suffix
        // callback updates the subtitle, flow layout and arrow.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_email_recheck_title);
        mSubTitle = (TextView) findViewById(R.id.tv_email_recheck_sub_title);
        mEmailFlow = (StringFlowLayout) findViewById(R.id.sfl_email_recheck_flow);
        mEmailArrow = (ImageView) findViewById(R.id.iv_email_recheck_emailbox_arrow);
        mEmailInput = (TextView) findViewById(R.id.et_email_recheck_mailbox_input);
        mCodeInput = (EditText) findViewById(R.id.et_email_recheck_mailbox_code);
        // Kept local because only the binding to the code input is needed after setup.
        RecruitFocusLine mCodeLine = (RecruitFocusLine) findViewById(R.id.rfl_email_recheck_code_line);
        mCodeLine.bindEditText(mCodeInput);
        mCodeGet = (TextView) findViewById(R.id.tv_email_recheck_code_get);
        mCommit = (RecruitCustomButtonV5) findViewById(R.id.rcb_email_recheck_commit);
        // Commit starts disabled. The text watcher below enables it once the code field has text.
        mCommit.setEnabled(false);
        mEmailArrow.setOnClickListener(this);
        mCodeGet.setOnClickListener(this);
        KeyboardUtils.showSoftInput(mCodeInput);
        // The email field is a TextView and is never typed into. Gaining focus or being clicked
        // both open the search screen and pass it the current suffix list.
        mEmailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    Intent intent = new Intent(EmailRecheckActivity.this, EmailRecheckSearchActivity.class);
                    // The list is still the initial empty one if the suffix request has not yet
                    // succeeded.
                    intent.putStringArrayListExtra(EmailRecheckSearchActivity.EMAILS_LIST, (ArrayList<String>) mEmails);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        mEmailInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed, so navigation still
                    // runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                Intent intent = new Intent(EmailRecheckActivity.this, EmailRecheckSearchActivity.class);
                intent.putStringArrayListExtra(EmailRecheckSearchActivity.EMAILS_LIST, (ArrayList<String>) mEmails);
                startActivityForResult(intent, REQUEST_CODE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCodeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the code length is checked. An empty email does not keep commit disabled.
                mCommit.setEnabled(s.length() > 0);
            }
        });
    }

    private void initData() {
        String title = getIntent().getStringExtra(TITLE);
        // The layout's title is overridden only when the caller passed a non-empty TITLE extra.
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
        mPresenter = new EmailRecheckPresenter(this);
        Loading.getInstance().loading(this);
        mPresenter.getEmailSuffix(new EmailRecheckCallBack<EmailSuffixListVo>() {

            @Override
            public void onSuccess(EmailSuffixListVo data) {
                Loading.getInstance().remove();
                // mEmails is replaced only by a non-empty list. Otherwise it keeps the empty list,
                // and updateSubTitle takes the no-suffix branch. On fail or error the subtitle is
                // left as the layout set it.
                if(data != null && data.data != null && data.data.emailsSuffix != null && data.data.emailsSuffix.size() > 0){
                    mEmails = data.data.emailsSuffix;
                }
                updateSubTitle();
            }

            @Override
            public void onFail(EmailSuffixListVo data) {
                Loading.getInstance().remove();
            }

            @Override
            public void onError(HttpErrorProxy error) {
                Loading.getInstance().remove();
            }
        });
    }

    /**
     * 更新副标题
     */
    private void updateSubTitle() {
        if(mEmails != null && mEmails.size() > 0){
            mSubTitle.setText(getResources().getString(R.string.recruit_email_recheck_subtitle));
            mEmailFlow.setVisibility(View.VISIBLE);
            mEmailFlow.setData(mEmails);
            // Posted so the check runs after the flow layout has laid out the new data. The arrow
            // only appears when isOutOfLine reports overflow, and this branch never hides it.
            mEmailFlow.post(new Runnable() {
                @Override
                public void run() {
                    if(mEmailFlow.isOutOfLine()){
                        mEmailArrow.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            // With no suffixes, both the flow and the arrow are hidden and the subtitle switches
            // to the input hint.
            mEmailFlow.setVisibility(View.GONE);
            mEmailArrow.setVisibility(View.GONE);
            mSubTitle.setText(getResources().getString(R.string.recruit_input_mailbox_hint));
        }
    }

    /**
     * 后退
     */
    public void back(View view) {
        // Closes the screen without returning any result.
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Dispatches only the two views registered with this listener in initView. Any other id
        // does nothing beyond the tracing calls.
        int id = v.getId();
        if(id== R.id.iv_email_recheck_emailbox_arrow){//点击显示更多后缀
            showMoreSuffix();
        }else if(id==R.id.tv_email_recheck_code_get){//获取验证码
            sendEmailCode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only replies from the search screen that carry its RESULT_CODE. Cancels and
        // other requests fall through untouched.
        if(requestCode == REQUEST_CODE && resultCode == EmailRecheckSearchActivity.RESULT_CODE){
            Bundle bundle = data.getExtras();
            String email = bundle.getString(EMAIL_VALUE);
            if(!TextUtils.isEmpty(email)){
                if(!email.equals(mEmailInput.getText().toString().trim())){//如果输入的email和获取验证码的不同，则重置倒计时
                    CountDownUtils.getInstance().resetTimer();
                    mCodeGet.setText(getResources().getString(R.string.recruit_get_verification_code));
                    mCodeGet.setEnabled(true);
                    mCodeGet.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
                }
                if(mEmailInput != null){
                    mEmailInput.setText(email);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every window focus change, gained or lost. Clearing focus from the email field
        // lets its focus listener fire again when the field next gains focus.
        if(mCodeInput != null){
            mCodeInput.clearFocus();
        }
        if(mEmailInput != null){
            closeSoft(mEmailInput);
            mEmailInput.clearFocus();
            mEmailInput.setCursorVisible(false);
        }
    }

    private void closeSoft(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * 显示更多邮箱后缀
     */
    private void showMoreSuffix() {
        // The suffix list is copied to an array for Utils.generateMarkGapString with "\n" as the
        // gap. The result becomes the dialog body.
        String[] suffixArr = new String[mEmails.size()];
        mEmails.toArray(suffixArr);
        String message = Utils.generateMarkGapString("\n", suffixArr);
        new BaseOneButtonTitleDialog(getActivity())
                .setTitleStr("包含以下后缀")
                .setContent(message)
                .setButton("我知道了")
                .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 发送邮箱验证码
     */
    void sendEmailCode(){
        // The email is trimmed only for the empty check and the BD query.
        String email = mEmailInput.getText().toString().trim();
        if(TextUtils.isEmpty(email)){
            LPToast.normal("请填写企业邮箱");
        }else{
            Loading.getInstance().loading(this);
            mPresenter.isExistsInBD(email, new EmailRecheckCallBack<BDEmailCheckReaultVoResult>() {
                @Override
                public void onSuccess(BDEmailCheckReaultVoResult data) {
                    Loading.getInstance().remove();
                    // With a missing body the overlay is removed silently, with no toast and no
                    // code sent.
                    if(data == null || data.data == null){
                        return;
                    }
                    // If result is true, the code is sent at once. If false, a dialog shows the
                    // server's subTitle, or empty text when there is none. Only "确定" sends the
                    // code, and "取消" just dismisses.
                    if(data.data.result){//已存在BD账号内
                        getEmailCode();
                    }else{//账号不存在BD账号中
                        String content = !TextUtils.isEmpty(data.data.subTitle) ? data.data.subTitle : "";
                        new BaseTwoButtonTitleDialog(EmailRecheckActivity.this)
                                .setTitleStr("温馨提示")
                                .setContent(content)
                                .setLeft("取消")
                                .setRight("确定")
                                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                        getEmailCode();
                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onFail(BDEmailCheckReaultVoResult data) {
                    Loading.getInstance().remove();
                    // A server failure shows its msg when one exists. onError only removes the
                    // overlay.
                    if(data != null && data.msg != null){
                        LPToast.normal(data.msg);
                    }
                }

                @Override
                public void onError(HttpErrorProxy error) {
                    Loading.getInstance().remove();
                }
            });
        }
    }

    /**
     * 获取邮箱验证码
     */
    public void getEmailCode(){
        Loading.getInstance().loading(this);
        // The field is read again at send time without trimming, so the text sent is whatever the
        // field currently holds.
        mPresenter.sendEmailCode(mEmailInput.getText().toString(), new EmailRecheckCallBack<BaseResult>(){
            @Override
            public void onSuccess(BaseResult data) {
                Loading.getInstance().remove();
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button usable.
                startCountDown();
            }

            @Override
            public void onFail(BaseResult data) {
                Loading.getInstance().remove();
            }

            @Override
            public void onError(HttpErrorProxy error) {
                Loading.getInstance().remove();
            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    private void startCountDown() {
        // Resetting first discards any earlier run on the shared CountDownUtils before starting a
        // new one.
        CountDownUtils.getInstance().resetTimer();
        CountDownUtils.getInstance().startCutDownTime();
        // The label comes from the remaining milliseconds through integer division. For example,
        // 59999 ms gives "59s", so the label never rounds up.
        String residueTime = (CountDownUtils.getInstance().getResidueTime()/1000L)+"s";
        mCodeGet.setText(residueTime);
        mCodeGet.setEnabled(false);
        mCodeGet.setTextColor(getResources().getColor(R.color.color_cccccc));
        // The listener is registered on the singleton timer. onTick keeps the button disabled and
        // grey with the live seconds, and onFinish restores the enabled blue "get code" state.
        CountDownUtils.getInstance().registerListener(new CountDownUtils.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                String residueTime = (millisUntilFinished/1000L)+"s";
                mCodeGet.setText(residueTime);
                mCodeGet.setEnabled(false);
                mCodeGet.setTextColor(getResources().getColor(R.color.color_cccccc));
            }

            @Override
            public void onFinish() {
                mCodeGet.setText(getResources().getString(R.string.recruit_get_verification_code));
                mCodeGet.setEnabled(true);
                mCodeGet.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            }
        });
    }

    /**
     * 提交邮箱复核
     */
    public void commit(View view) {
        // Sends the current email text and code. The only guard is that commit is enabled while
        // the code field is non-empty.
        Loading.getInstance().loading(this);
        mPresenter.execEmailRecheck(mEmailInput.getText().toString(),
                mCodeInput.getText().toString(),new EmailRecheckCallBack<BaseResult>(){
            @Override
            public void onSuccess(BaseResult data) {
                Loading.getInstance().remove();
                // finish() after starting the status screen removes this screen, so back does not
                // return to the filled-in form.
                startActivity(new Intent(EmailRecheckActivity.this, ReCheckStatusActivity.class));
                finish();
            }

            @Override
            public void onFail(BaseResult data) {
                Loading.getInstance().remove();
                if(data != null && data.msg != null){
                    LPToast.normal(data.msg);
                }
            }

            @Override
            public void onError(HttpErrorProxy error) {
                Loading.getInstance().remove();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to tracing, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override below surrounds the super call with tracing hooks and adds no
        // other behavior.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
