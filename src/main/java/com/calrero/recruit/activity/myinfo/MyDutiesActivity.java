/*
 * Screen for editing one text value of at most 30 characters, prefilled from the launching intent,
 * with MyDutiesPresenter holding the logic and this activity only drawing what it is told. Each
 * edit goes through afterTextChanged to the presenter, which answers through canSave, setEditText
 * and setNumber. Submit calls save, and saveSuccess shows a toast, returns result code 1011 and
 * closes. Callers open it through startMyDutiesActivity, which puts the starting text under
 * STRING_EDTEXT and uses request code 1010, while NBS calls wrap the lifecycle, key and click
 * methods for tracing.
 */
package com.calrero.recruit.activity.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.presenter.MyDutiesPresenter;
import com.calrero.recruit.view.IMyDutiesView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;

public class MyDutiesActivity extends BaseActivityV2
        implements TextWatcher, View.OnClickListener, IMyDutiesView {

    /**
     * Intent extra key under which startMyDutiesActivity stores the starting text.
     */
    public static final String STRING_EDTEXT = "StringEdText";

    public NBSTraceUnit _nbs_trace;

    private MyDutiesPresenter mPresenter;
    private Button mVBtnSubmit;
    private EditText mVEdSearch;
    private ImageView mVIvClear;
    private TextView mVTvNumber;

    /**
     * Held weakly so the delayed keyboard task in initData does not keep the EditText alive; if
     * the view has been collected, the task does nothing.
     */
    private WeakReference<EditText> weakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_my_duties_layout);
        // initView runs before initData so every view field is set before the presenter, which
        // receives this activity as its view, is built and given the intent.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        mVBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mVBtnSubmit.setOnClickListener(this);
        mVEdSearch = (EditText) findViewById(R.id.ed_search);
        mVIvClear = (ImageView) findViewById(R.id.iv_clear);
        mVIvClear.setOnClickListener(this);
        mVTvNumber = (TextView) findViewById(R.id.tv_number);

        mVEdSearch.addTextChangedListener(this);
        // Caps the field at 30 characters; the filter applies to typed and pasted input and also
        // to setText, so longer prefilled text is cut to 30.
        mVEdSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.recruit_my_duties_title));
    }

    private void initData() {
        mPresenter = new MyDutiesPresenter(this, this);
        Intent intent = getIntent();
        mPresenter.initIntent(intent);

        weakReference = new WeakReference<>(mVEdSearch);
        // Asks for the soft keyboard 300 ms after creation rather than during onCreate itself.
        mVEdSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (weakReference != null) {
                    EditText editText = weakReference.get();
                    if (editText != null) {
                        KeyboardUtils.showSoftInput(editText);
                    }
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any exception from the analytics hook is swallowed, so the click is still handled.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            mPresenter.save();
        } else if (id == R.id.iv_clear) {
            // Setting empty text also fires afterTextChanged, so the presenter sees the cleared
            // value; the icon is then hidden here directly.
            mVEdSearch.setText("");
            mVIvClear.setVisibility(View.INVISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this TextWatcher callback is used; the presenter gets the whole edited text after
        // each change.
        mPresenter.afterTextChanged(s);
    }

    @Override
    public void canSave(boolean canSave) {
        // The clear icon and the submit button follow one flag: visible and enabled together, or
        // hidden and disabled together.
        if (canSave) {
            mVIvClear.setVisibility(View.VISIBLE);
        } else {
            mVIvClear.setVisibility(View.INVISIBLE);
        }
        mVBtnSubmit.setEnabled(canSave);
    }

    @Override
    public void setEditText(String text) {
        mVEdSearch.setText(text);
        // Moves the cursor to the end using the stored length, which can be shorter than text
        // because the 30-character filter truncates on setText; a 40-character text leaves the
        // cursor at 30.
        mVEdSearch.setSelection(mVEdSearch.getText().length());
        mVIvClear.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNumber(String num) {
        mVTvNumber.setText(num);
    }

    @Override
    public void showNoNetToast() {
        LPToast.normal(getResources().getString(R.string.recruit_label_connection_problem));
    }

    @Override
    public void showErrorToast(String message) {
        LPToast.normal(message);
    }

    @Override
    public void saveSuccess() {
        LPToast.normal(getResources().getString(R.string.recruit_under_review));
        // Result code 1011 tells the caller that a save went through; the intent carries no
        // extras.
        setResult(1011, new Intent(this, MyInfoPageActivity.class));
        finish();
    }

    public static void startMyDutiesActivity(Activity context, String txt) {
        Intent intent = new Intent(context, MyDutiesActivity.class);
        intent.putExtra(STRING_EDTEXT, txt);
        // Request code 1010 is also used by MyInfoNameActivity's launcher, so callers tell the two
        // apart by result code.
        context.startActivityForResult(intent, 1010);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override reports to the NBS tracer around the super call; onStart and onStop
     * report to the state monitor before calling super.
     */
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
