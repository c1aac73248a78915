/*
 * Lets the user tick any of four consulting options and type free advice, then posts both with the
 * order id and opens a success screen. serviceMap, keyed by option number 1 to 4, holds the tick
 * state that onClick changes, updateButtonState reads and submit turns into the request list. The
 * submit button is re-evaluated after every toggle and is enabled only while at least one ticked
 * option has non-empty text; typing advice never calls updateButtonState. After the post succeeds,
 * the success screen is opened for a result, and this page finishes once it returns RESULT_OK
 * under REQUST_CODE. The lifecycle overrides only add NBS agent reports around super.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.BIOrderServiceParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 背调咨询服务：勾选服务项或填写建议后提交
 */
public class BIConsultingServiceActivity extends BaseActivityV2 implements View.OnClickListener {

    /**
     * Public extra key, read by initData and written by the static startActivity.
     */
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Request code passed to the success screen and checked again in onActivityResult.
     */
    private static final int REQUST_CODE = 100;
    public NBSTraceUnit _nbs_trace;
    private ImageView mIvSelect1, mIvSelect2, mIvSelect3, mIvSelect4;
    private TextView mTvCount;
    private EditText mInput;
    /**
     * Used only to build the counter text; nothing here limits how much the user can type.
     */
    private final int mMaxCount = 200;
    /**
     * A key's presence means that option is ticked; its value is the option's display text from
     * string resources, and that text is what gets submitted.
     */
    private final Map<Integer, String> serviceMap = new HashMap<>();
    /**
     * Order id sent with the advice; stays 0 when the extra is absent.
     */
    private long mOrderId;
    private RecruitCustomButtonV5 mBtnSubmit;

    @Override
    public boolean showFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_background_investigation_consulting_service);
        initView();
        initData();
        // registerListener runs after initView because it attaches listeners to the views that
        // initView looks up.
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mOrderId = getIntent().getLongExtra(ORDER_ID, 0);
    }

    private void initView() {
        mBtnSubmit = (RecruitCustomButtonV5) findViewById(R.id.btn_submit);
        mIvSelect1 = (ImageView) findViewById(R.id.iv_select1);
        mIvSelect2 = (ImageView) findViewById(R.id.iv_select2);
        mIvSelect3 = (ImageView) findViewById(R.id.iv_select3);
        mIvSelect4 = (ImageView) findViewById(R.id.iv_select4);
        mInput = (EditText) findViewById(R.id.input);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        // Status bar is set to opaque white with light-status-bar styling, so its icons stay
        // visible.
        StatusBarCompat.setStatusBarColor(getActivity(), 0xFFFFFFFF);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    private void registerListener() {
        mIvSelect1.setOnClickListener(this);
        mIvSelect2.setOnClickListener(this);
        mIvSelect3.setOnClickListener(this);
        mIvSelect4.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mInput.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the full current length rather than the count argument, so 37
                // typed characters show as 37/200.
                int length = mInput.getText().length();
                String text = length + "/" + mMaxCount;
                mTvCount.setText(text);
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

        if (v.getId() == R.id.iv_select1) {
            // Toggle: an absent key ticks the option and stores its text, a present key unticks it
            // and removes the entry, so two taps on option 1 return the map to its earlier state.
            if (!serviceMap.containsKey(1)) {
                mIvSelect1.setImageResource(R.drawable.recruit_bi_consulting_service_selected);
                serviceMap.put(1, getResources().getString(R.string.recruit_background_consulting_service_content1));
            } else {
                mIvSelect1.setImageResource(R.drawable.recruit_bi_consulting_service_unselect);
                serviceMap.remove(1);
            }
            // Each of the four toggles is followed by a recount of the submit button's state.
            updateButtonState();
        } else if (v.getId() == R.id.iv_select2) {
            if (!serviceMap.containsKey(2)) {
                mIvSelect2.setImageResource(R.drawable.recruit_bi_consulting_service_selected);
                serviceMap.put(2, getResources().getString(R.string.recruit_background_consulting_service_content2));
            } else {
                mIvSelect2.setImageResource(R.drawable.recruit_bi_consulting_service_unselect);
                serviceMap.remove(2);
            }
            updateButtonState();
        } else if (v.getId() == R.id.iv_select3) {
            if (!serviceMap.containsKey(3)) {
                mIvSelect3.setImageResource(R.drawable.recruit_bi_consulting_service_selected);
                serviceMap.put(3, getResources().getString(R.string.recruit_background_consulting_service_content3));
            } else {
                mIvSelect3.setImageResource(R.drawable.recruit_bi_consulting_service_unselect);
                serviceMap.remove(3);
            }
            updateButtonState();
        } else if (v.getId() == R.id.iv_select4) {
            if (!serviceMap.containsKey(4)) {
                mIvSelect4.setImageResource(R.drawable.recruit_bi_consulting_service_selected);
                serviceMap.put(4, getResources().getString(R.string.recruit_background_consulting_service_content4));
            } else {
                mIvSelect4.setImageResource(R.drawable.recruit_bi_consulting_service_unselect);
                serviceMap.remove(4);
            }
            updateButtonState();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submit() {
        // Collects the texts of the ticked options; HashMap iteration order is not specified, so
        // the list order need not follow the option numbers.
        List<String> list = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : serviceMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                list.add(entry.getValue());
            }
        }
        // Advice is trimmed and appended last, only when something is left, so "  faster  " is
        // sent as "faster" and blank input adds nothing.
        if (!TextUtils.isEmpty(mInput.getText().toString().trim())) {
            list.add(mInput.getText().toString().trim());
        }
        BIOrderServiceParam param = new BIOrderServiceParam();
        param.adviceInputVo = new BIOrderServiceParam.AdviceInputVo(mOrderId, list);
        new ENet<BaseResult>(getActivity()).url("/api/com.calrero.god.beidiao.order.advice4app").param(param).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                // This page is not closed here; it waits for the success screen's result in
                // onActivityResult.
                BIServiceSuccessActivity.startActivityForResult(getActivity(), REQUST_CODE);
            }
        });
    }

    private void updateButtonState() {
        boolean enable = false;
        // Stops at the first ticked option with non-empty text, for example ticking 2 and then
        // unticking it leaves the map empty and disables the button again.
        for (Map.Entry<Integer, String> entry : serviceMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                enable = true;
                break;
            }
        }
        mBtnSubmit.setEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this page open with its ticks and text in place, so the user can
        // submit again.
        if (requestCode == REQUST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Entry point used by callers; the order id travels as a long extra under ORDER_ID.
     */
    public static void startActivity(Context context, long orderId) {
        Intent intent = new Intent(context, BIConsultingServiceActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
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
