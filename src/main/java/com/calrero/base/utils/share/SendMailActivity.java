/*
 * Mail-composing screen that acts as the view for SendMailPresenter. initView binds the input
 * fields and creates the presenter with this activity. It pre-fills the recipient and copy fields
 * from values the presenter saved after the last successful send. It then hands the intent extras
 * to the presenter, which fills in the subject, body and resume label through the ISendMailView
 * setters. The send button passes control back to the presenter, which reads the fields through
 * the getters; the lifecycle overrides wrap the base behaviour in instrumentation calls.
 */
package com.calrero.base.utils.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 发送邮件页面
 */
public class SendMailActivity extends BaseActivity implements View.OnClickListener, ISendMailView {

    private EditText mReceiveNameView;
    private EditText mSendCopyView;
    private EditText mThemeView;
    private TextView mContentView;
    private TextView mResumeView;
    private SendMailPresenter mailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the whole
        // base setup falls inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.basemodule_activity_send_mail;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "发送邮件";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mReceiveNameView = (EditText) findViewById(R.id.mail_receive);
        mSendCopyView = (EditText) findViewById(R.id.mail_copy);
        mThemeView = (EditText) findViewById(R.id.mail_theme);
        mContentView = (TextView) findViewById(R.id.mail_content);
        mResumeView =(TextView)findViewById(R.id.mail_resume);
        findViewById(R.id.mail_cancel).setOnClickListener(this);
        findViewById(R.id.mail_send).setOnClickListener(this);

        // The presenter must exist before attchView and before any tap on send, since onClick
        // calls it without a null check; its constructor casts this activity to Context.
        mailPresenter = new SendMailPresenter(this);
        // Without an intent the saved recipients are not restored and attchView never runs, so the
        // subject and body stay empty and the presenter keeps null reply and resume ids.
        if(getIntent() !=null) {
            String replyuserId = getIntent().getStringExtra("replyuserid");
            // A missing jobId extra yields 0.
            Long jobId = getIntent().getLongExtra("jobId",0L);
            String resumeId = getIntent().getStringExtra("resumeId");
            String name = getIntent().getStringExtra("name");
            // This key matches the one SendMailPresenter.onSuccess writes, so the last successful
            // recipient list is offered again; an empty stored value leaves the field as the
            // layout has it.
            String receiver = SPUtils.getString("have_save_name","");
            if(!TextUtils.isEmpty(receiver)) {
                mReceiveNameView.setText(receiver);
            }
            // The copy list is restored the same way, from the key onSuccess saves it under.
            String have_copy = SPUtils.getString("have_copy_name","");
            if(!TextUtils.isEmpty(have_copy)) {
                mSendCopyView.setText(have_copy);
            }
            // This runs after the saved recipients are set; it fills the subject, body and resume
            // label, and stores the reply-user and resume ids that sendMail uses later.
            mailPresenter.attchView(replyuserId, jobId, resumeId, name);
        }
    }

    @Override
    public String getMailReceiveName() {
        return mReceiveNameView.getText().toString();
    }

    @Override
    public String getMailSendCopy() {
        return mSendCopyView.getText().toString();
    }

    @Override
    public String getMailTheme() {
        return mThemeView.getText().toString();
    }

    @Override
    public String getMailContent() {
        return mContentView.getText().toString();
    }

    @Override
    public void setResumeInfo(String resumeName) {
        // An empty name keeps whatever the resume label already shows.
        if (!TextUtils.isEmpty(resumeName)) {
            mResumeView.setText(resumeName);
        }
    }

    @Override
    public void setContent(String content) {
        mContentView.setText(content);
    }

    @Override
    public void setDefaultThreme(String threme) {
        mThemeView.setText(threme);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A failure in the analytics click hook is swallowed, so the tap is still handled.
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        int id = view.getId();
        // Cancel closes without sending. Send only starts the presenter's validation and request;
        // the screen is closed later by onSuccess.
        if (id == R.id.mail_cancel) {
            finish();
        } else if (id == R.id.mail_send) {
            mailPresenter.sendMail();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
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
        // The started event is reported before super.onStart and the end mark after it, bracketing
        // the framework work.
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
