/*
 * Lets the user edit a WeChat ID in one text field limited to 20 characters, with
 * WeChatIDPresenter holding the logic. A caller starts it through startWeChatIDActivity, passing
 * the current value in the STRING_WX_EDTEXT extra and request code R_ACTIVITY. initData hands the
 * intent to the presenter, and every text change is forwarded to it, while the presenter drives
 * the clear icon, the submit button and the saved text through the view callbacks. A successful
 * save sets result code WECHAT_ID_ACTIVITY and finishes, which makes MyInfoPageActivity reload.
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
import com.calrero.recruit.presenter.WeChatIDPresenter;
import com.calrero.recruit.view.IWeChatIDView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;

/**
 * 微信号
 */
public class WeChatIDActivity extends BaseActivityV2 implements TextWatcher,
        View.OnClickListener, IWeChatIDView {
    /**
     * Extra key holding the current ID, written by startWeChatIDActivity and read through the
     * intent passed to the presenter.
     */
    public static final String STRING_WX_EDTEXT = "StringWXEdText";
    private Button mVBtnSubmit;

    private EditText mVEdSearch;
    private ImageView mVIvClear;

    /**
     * Read by the delayed keyboard Runnable, which shows the keyboard only if the reference still
     * returns the field.
     */
    private WeakReference<EditText> weakReference;
    private WeChatIDPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_we_chat_id_layout);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {

        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        TextView tittle = (TextView) findViewById(R.id.tv_title);
        mVBtnSubmit = (Button) findViewById(R.id.btn_submit);
        imageView.setOnClickListener(this);
        mVBtnSubmit.setOnClickListener(this);
        mVEdSearch = (EditText) findViewById(R.id.ed_search);
        mVIvClear = (ImageView) findViewById(R.id.iv_clear);
        mVIvClear.setOnClickListener(this);
        mVEdSearch.addTextChangedListener(this);
        // The length filter cuts both typed and pasted input to 20 characters, and also text set
        // through setText, including setEditText.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        mVEdSearch.setFilters(filters);
        tittle.setText(getResources().getString(R.string.recruit_my_info_wx));

    }

    private void initData() {
        mPresenter = new WeChatIDPresenter(this, this);
        Intent intent = getIntent();
        mPresenter.initIntent(intent);

        weakReference = new WeakReference<>(mVEdSearch);
        // Shows the soft keyboard 300 ms after setup rather than at once.
        mVEdSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (weakReference != null) {
                    EditText editText = weakReference.get();
                    if (null != editText) {
                        KeyboardUtils.showSoftInput(editText);
                    }
                }
            }
        }, 300);


    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // The analytics hook is wrapped so an exception thrown by it cannot stop the click
            // from being handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();

        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.btn_submit) {
            mPresenter.save();

        } else if (id == R.id.iv_clear) {
            // setText("") also fires afterTextChanged, so the presenter sees the empty text as
            // well; the clear icon is hidden here directly.
            mVEdSearch.setText("");
            mVIvClear.setVisibility(View.INVISIBLE);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showNoNetToast() {
        LPToast.normal(getResources().getString(R.string.recruit_label_connection_problem));
    }

    @Override
    public void showErrorToast(String msg) {
        LPToast.normal(msg);
    }

    @Override
    public void saveSuccess() {
        // Only the result code matters: MyInfoPageActivity checks it together with R_ACTIVITY and
        // reads no data from this intent.
        setResult(MyInfoPageActivity.WECHAT_ID_ACTIVITY, new Intent(WeChatIDActivity.this, MyInfoPageActivity.class));
        finish();
    }

    @Override
    public void showDlete(boolean isShow) {
        if (isShow) {
            mVIvClear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the field does not change width as the icon
            // toggles.
            mVIvClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void canSave(boolean isEnable) {
        mVBtnSubmit.setEnabled(isEnable);
    }

    @Override
    public void setEditText(String text) {
        // setText triggers afterTextChanged, so the presenter processes this value too. The cursor
        // is moved to the end, and the clear icon is shown even when the text is empty.
        mVEdSearch.setText(text);
        mVEdSearch.setSelection(mVEdSearch.getText().length());
        mVIvClear.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is the only TextWatcher hook used; the two callbacks above are left empty.
        mPresenter.afterTextChanged(s);
    }

    public static void startWeChatIDActivity(Activity activity, String text) {
        Intent intent = new Intent(activity, WeChatIDActivity.class);
        intent.putExtra(STRING_WX_EDTEXT, text);
        // Uses startActivityForResult with R_ACTIVITY, so when the caller is MyInfoPageActivity,
        // saveSuccess's result code reaches its onActivityResult and triggers a reload.
        activity.startActivityForResult(intent, MyInfoPageActivity.R_ACTIVITY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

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
