/*
 * Lets the user enter a company name, offers matching names as they type, and hands the chosen
 * name back by posting a UserInfoEvent on the event bus and closing. Each edit with non-blank text
 * enables submit, updates the character counter and asks the presenter for suggestions. The
 * presenter answers through onSuggestData, which fills and shows the suggestion list. The screen
 * ends when the user submits the typed text, taps a suggestion, or presses back.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.UserInfoSuggestAdapter;
import com.calrero.recruit.event.UserInfoEvent;
import com.calrero.recruit.net.result.auth.CompanyNameResult;
import com.calrero.recruit.presenter.CompanyNamePresenter;
import com.calrero.recruit.util.HideKeyBroadUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ICompanyNameView;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

public class CompanyNameActivity extends BaseActivityV2 implements ICompanyNameView {

    public NBSTraceUnit _nbs_trace;
    private ImageView iv_back;
    private LPTenoButton btn_submit;
    private RecruitInputLineStyle et_company_name;
    private RecyclerView rc_company;
    private UserInfoSuggestAdapter mAdapter;
    private CompanyNamePresenter mPresenter;

    /**
     * No extras are put on the intent, so the screen carries no earlier name into the input.
     */
    public static void startCompanyNameActivity(Context context){
        context.startActivity(new Intent(context,CompanyNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_name);
        setSwipeBackEnable(false);

        // The activity is passed twice, as the context and as the view that receives
        // onSuggestData. The presenter must exist before initClick registers the text listener
        // that calls it.
        mPresenter = new CompanyNamePresenter(this,this);
        initView();
        initClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        btn_submit = findViewById(R.id.btn_submit);
        et_company_name = findViewById(R.id.et_company_name);
        // The post defers the request until the queued layout work has run, so the input is
        // attached and can take focus when the keyboard is asked for.
        et_company_name.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(et_company_name.getInput());
            }
        });

        rc_company = findViewById(R.id.rc_company);
        rc_company.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty. The text listener and onSuggestData decide when the list is
        // shown.
        mAdapter = new UserInfoSuggestAdapter(this);
        rc_company.setAdapter(mAdapter);
    }

    private void initClick(){
        iv_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        btn_submit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The raw text is sent without trimming, so leading and trailing spaces reach the
                // event. The text listener only enables this button while the trimmed text is
                // non-blank.
                UserInfoEvent event = new UserInfoEvent();
                event.companyName = et_company_name.getText().toString();
                EventBus.getDefault().post(event);
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires the adapter's data to be plain strings, which holds because
                // onSuggestData feeds it result.data.comps.
                String companyName = (String) adapter.getData().get(position);
                UserInfoEvent event = new UserInfoEvent();
                event.companyName = companyName;
                EventBus.getDefault().post(event);
                finish();
            }
        });

        if(et_company_name != null && et_company_name.getNumTextView() != null){
            et_company_name.getNumTextView().setTextColor(Color.parseColor("#aaaaaa"));
        }

        et_company_name.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides the branch and the counter, but the untrimmed text goes
                // to the presenter. For example, " abc " shows 3 on the counter and is queried as
                // " abc ".
                String text = s.toString().trim();
                if(!TextUtils.isEmpty(text)){
                    btn_submit.setEnabled(true);
                    mPresenter.getSearchSuggest(s.toString());

                    et_company_name.showNumberTv(true);
                    et_company_name.setEditNum(String.valueOf(text.length()));
                }else{
                    // Blank input only hides the list. The old suggestions stay in the adapter
                    // until the next non-empty result replaces them.
                    et_company_name.showNumberTv(false);
                    btn_submit.setEnabled(false);
                    if(rc_company.getVisibility() != View.GONE){
                        rc_company.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard helper sees every touch before normal dispatch, so a touch still reaches
        // its target after the helper runs.
        HideKeyBroadUtils.hide(this,ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSuggestData(CompanyNameResult result, String key) {
        // A response that arrives after the input went blank is dropped. Resetting the text also
        // clears input that holds only spaces.
        if(TextUtils.isEmpty(et_company_name.getText().toString().trim())){
            et_company_name.setText("");
        } else if(result != null && result.data != null && !ListUtils.isEmpty(result.data.comps)){
            mAdapter.setNewData(result.data.comps);
            mAdapter.setKey(key);
            if(rc_company.getVisibility() != View.VISIBLE){
                rc_company.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass call in
        // performance-tracing begin and end hooks, so the super call must stay between them.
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
