/*
 * Collects a typed answer and sends it with a resume id to the send-resume endpoint, then opens a
 * single chat with the opposite IM id the server returns. toSend starts the screen with the resId
 * extra. The commit button is enabled only while the input has text; it is disabled when a request
 * starts and enabled again on success or no-net. Lifecycle overrides wrap the super calls in NBS
 * instrumentation.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.SendResumeRPSParam;
import com.calrero.recruit.net.result.SendResumeRPSResult;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class SendResumeRPSActivity extends BaseActivityV2 {
    /**
     * The resume id travels as the "resId" extra, which commit reads back; a null resId is passed
     * through as it is.
     */
    public static void toSend(Context context, String resId) {
        Intent intent = new Intent(context, SendResumeRPSActivity.class);
        intent.putExtra("resId", resId);
        context.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;
    private View mCommit;
    private RecruitInputLineStyle mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView finds its views by id.
        setContentView(R.layout.recruit_insurance_auth_hint);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mInput = (RecruitInputLineStyle) findViewById(R.id.input);
        mInput.getInput().requestFocus();
        mCommit = findViewById(R.id.commit);

        mInput.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Any character, whitespace included, enables commit; clearing the field disables
                // it.
                if (s.length() > 0) {
                    mCommit.setEnabled(true);
                } else {
                    mCommit.setEnabled(false);
                }
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An exception from the analytics hook is swallowed, so it cannot stop commit from
                // running.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                commit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void commit() {
        // The button is disabled first, so a second tap cannot send another request while this one
        // is in flight.
        mCommit.setEnabled(false);
        final String resId = getIntent().getStringExtra("resId");
        final String answer = mInput.getText().toString();

        new ENet<SendResumeRPSResult>(getActivity())
                .url("/api/com.calrero.rresume.crecruit.rps.send-resume")
                .param(new SendResumeRPSParam(answer, resId))
                .doRequest(new INet.RequestCallBack<SendResumeRPSResult>() {
                    @Override
                    public void onSuccess(SendResumeRPSResult result) {
                        // On success the button is enabled again and the chat opens, but this
                        // screen is not finished and stays below the chat.
                        mCommit.setEnabled(true);
                        // 处理跳转
                        String otherImId = result.data.oppositeImId;
                        ChatOpenHelper.create()
                                .setChatFrom(SendResumeRPSActivity.class.getSimpleName())
                                .setToImId(otherImId)
                                .setChatType(ChatType.SINGLE)
                                .start(getActivity());
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        // Runs the superclass's no-net handling first, then enables the button
                        // again so the user can retry.
                        super.noNet(errorProxy);
                        mCommit.setEnabled(true);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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
