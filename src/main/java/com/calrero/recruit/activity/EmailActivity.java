/*
 * Lets the user type or pick an email address and forward a resume, identified by the resId extra,
 * to that address. onCreate reads the extra, then initView wires the input and the history list,
 * initData loads recent addresses into mData and the adapter, and initClick hooks up back, clear
 * and submit. The views must exist before the last two of these run. A text watcher keeps the
 * clear icon, the submit button and the underline in step with whether the field holds non-blank
 * text. A successful send shows a toast and closes the screen.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.EmailAdapter;
import com.calrero.recruit.net.param.SaveEmailParam;
import com.calrero.recruit.net.result.EmailResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.button.RCustomButton;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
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
 * 邮箱转发界面
 */
public class EmailActivity extends BaseActivityV2 {
    /**
     * The resume id is the only extra; it is read once in onCreate and sent with the submit
     * request.
     */
    public static void startActivity(Context context, String resId) {
        Intent intent = new Intent(context, EmailActivity.class);
        intent.putExtra("resId", resId);
        context.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;
    private EditText et_email;
    private ImageView iv_clear;
    private TextView tv_history;
    private View v_line;
    private RecyclerView recyleview;
    private EmailAdapter adapter;
    /**
     * History addresses from the server. The adapter is given this same list and item clicks index
     * into it, so list positions and adapter positions match.
     */
    private List<String> mData = new ArrayList<>();
    private String resId;
    private RCustomButton complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        // Read before the views are wired, so it is set before any click can reach submit.
        resId = getIntent().getStringExtra("resId");
        initView();
        initData();
        initClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        et_email = findViewById(R.id.et_email);
        // The field uses the email input type with a Done action. The button starts disabled until
        // the watcher sees text.
        et_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        et_email.setImeOptions(EditorInfo.IME_ACTION_DONE);
        iv_clear = findViewById(R.id.iv_clear);
        tv_history = findViewById(R.id.tv_history);
        v_line = findViewById(R.id.v_line);
        recyleview = findViewById(R.id.recyleview);
        complete = findViewById(R.id.complete);
        complete.setEnabled(false);

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed emptiness decides the state, so "   " counts as empty: the clear icon is
                // hidden, the button disabled and the line grey at 1 pixel. Any other text shows
                // the icon, enables the button and thickens the line to 2 pixels in the accent
                // color. LayoutParams height is in pixels, not dp.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    iv_clear.setVisibility(View.VISIBLE);
                    complete.setEnabled(true);
                    v_line.setBackgroundResource(R.color.recruit_color_0058FF);
                    ViewGroup.LayoutParams layoutParams = v_line.getLayoutParams();
                    layoutParams.height = 2;
                    v_line.setLayoutParams(layoutParams);

                    // 删除输入中的中文字符
                    for (int i = 0; i < s.length(); i++) {
                        char a = s.charAt(i);
                        if (a >= 0x4e00 && a <= 0x9fff) {
                            s.delete(i, i + 1);
                        }
                    }
                } else {
                    iv_clear.setVisibility(View.GONE);
                    complete.setEnabled(false);
                    v_line.setBackgroundResource(R.color.color_eeeeee);
                    ViewGroup.LayoutParams layoutParams = v_line.getLayoutParams();
                    layoutParams.height = 1;
                    v_line.setLayoutParams(layoutParams);
                }
            }
        });
        recyleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmailAdapter();
        recyleview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard avoids indexing into an empty list. A picked address replaces the
                // field text and goes through the watcher like typed input.
                if (!ListUtils.isEmpty(mData)) {
                    et_email.setText(mData.get(position));
                }
            }
        });
    }

    private void initData() {
        // Loads recent addresses once, on creation; only the success callback is handled.
        new ENet<EmailResult>(this)
                .url("/api/com.calrero.rresume.crecruit.forward.get-recent-emails")
                .cat(true)
                .locker(this)
                .doRequest(new INet.RequestCallBack<EmailResult>() {
                    @Override
                    public void onSuccess(EmailResult result) {
                        // With a non-empty list, the history header is shown and mData is replaced
                        // rather than appended to, then set as the adapter data. A null data or an
                        // empty list hides the header and leaves mData as it was.
                        if (result.data != null && !ListUtils.isEmpty(result.data.emailList)) {
                            tv_history.setVisibility(View.VISIBLE);
                            mData.clear();
                            mData.addAll(result.data.emailList);
                            adapter.setNewData(mData);
                        } else {
                            tv_history.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initClick() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The analytics call is wrapped, so any exception it throws is swallowed and the
                // click action still runs.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Clearing puts the clear icon, the button and the line straight back into the
                // empty state.
                if (!TextUtils.isEmpty(et_email.getText().toString()) && et_email.getText().toString().length() > 0) {
                    et_email.setText("");
                    iv_clear.setVisibility(View.GONE);
                    complete.setEnabled(false);
                    v_line.setBackgroundResource(R.color.color_eeeeee);
                    ViewGroup.LayoutParams layoutParams = v_line.getLayoutParams();
                    layoutParams.height = 1;
                    v_line.setLayoutParams(layoutParams);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This is the same complete view found in initView. It is disabled while the field is
        // blank, so a tap reaches submit only when there is non-blank text.
        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                submit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void submit() {
        SaveEmailParam param = new SaveEmailParam();
        param.resId = resId;
        // The raw field text is sent, including any leading or trailing spaces the watcher
        // ignored.
        param.email = et_email.getText().toString();

        new ENet<BaseResult>(this)
                .url("/api/com.calrero.rresume.crecruit.forward.send-resume-to-email")
                .cat(true)
                .locker(this)
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Success shows a confirmation toast and closes the screen; no other
                        // outcome is handled here.
                        LPToast.normal("转发成功");
                        finish();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These key and lifecycle overrides add tracing hooks around the base calls and change
        // nothing else.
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
