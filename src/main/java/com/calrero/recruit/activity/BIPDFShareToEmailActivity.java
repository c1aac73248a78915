/*
 * Lets the user forward an order's report by typing text, confirming, and posting both to the
 * server. A static starter puts the order id into the intent. onCreate inflates the layout, wires
 * the views in initView and reads the id in initData. A text watcher keeps the clear icon and
 * confirm button in step with the input, and the confirm click runs sendData. On success the
 * loading indicator is removed, a toast is shown and the screen closes. On failure or with no
 * network only the indicator is removed, so the user can try again.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.BIOrderToEmailParam;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * description 背景调查极速版转发
 */
public class BIPDFShareToEmailActivity extends BaseActivityV2 {

    /**
     * Intent extra key shared by the starter and initData; both sides must use it for the id to
     * arrive.
     */
    public static final String ORDER_ID = "ORDER_ID";

    public NBSTraceUnit _nbs_trace;

    private ImageView mIvClose;

    private RecruitCustomButtonV5 mBtnSure;

    private EditText mEtInput;

    /**
     * Order id sent with the request; stays 0 when the intent carries no ORDER_ID extra, because
     * initData passes 0 as the default.
     */
    private long mOrderId;

    public static void startInterviewFastShareToEmailActivity(Context context, long orderId) {
        Intent intent = new Intent(context, BIPDFShareToEmailActivity.class);
        intent.putExtra(BIPDFShareToEmailActivity.ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initView looks up its views in this layout, so the layout has to be set first.
        setContentView(R.layout.recruit_interview_fast_to_email);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        Intent intent = getIntent();
        mOrderId = intent.getLongExtra(ORDER_ID, 0);
    }

    private void initView() {
        mEtInput = (EditText) findViewById(R.id.et_input);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mBtnSure = (RecruitCustomButtonV5) findViewById(R.id.btn_sure);
        // Starts disabled because the field begins empty and no text event has fired yet.
        mBtnSure.setEnabled(false);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This check uses the raw, untrimmed text. afterTextChanged then sets the final
                // button state from the trimmed text.
                if (s != null && s.length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                    mBtnSure.setEnabled(true);
                } else {
                    mIvClose.setVisibility(View.GONE);
                    mBtnSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // This has the final say on the button. Text of only spaces, for example two
                // blanks, enables it in onTextChanged but trims to empty here and disables it
                // again, while the clear icon stays visible.
                mBtnSure.setEnabled(!TextUtils.isEmpty(trim));
            }
        });
        mIvClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clearing the field fires the watcher above, which hides this icon and disables
                // the confirm button.
                mEtInput.setText("");
            }
        });
        mBtnSure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendData();
            }
        });
    }

    private void sendData() {
        // The indicator is shown before the request, and each callback below removes it, either
        // directly or through onLoadData.
        Loading.getInstance().loading(BIPDFShareToEmailActivity.this);
        // The body carries the order id and the trimmed input, so leading and trailing spaces are
        // never sent.
        new ENet<>(getActivity()).locker(BIPDFShareToEmailActivity.this)
                .param(new BIOrderToEmailParam(mOrderId, mEtInput.getText().toString().trim()))
                .url("/api/com.calrero.god.beidiao.order.forward-report").doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult s) {
                onLoadData();
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                // With no network only the indicator is removed; the screen stays open with the
                // input intact.
                Loading.getInstance().remove();
            }

            @Override
            public void onFail(BaseResult result) {
                // The base callback handles the failure first, then the indicator is removed; the
                // screen is not closed.
                super.onFail(result);
                Loading.getInstance().remove();
            }
        });

    }

    /**
     * Success path: removes the indicator, shows a confirmation toast and finishes this screen.
     */
    public void onLoadData() {
        Loading.getInstance().remove();
        LPToast.normal("转发成功");
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before normal key handling.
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
