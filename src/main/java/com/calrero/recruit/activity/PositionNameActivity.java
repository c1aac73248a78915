/*
 * Lets the user type a position name, shows server suggestions for it, and passes the chosen name
 * to the rest of the app as a UserInfoEvent on the event bus before closing. Each edit goes
 * through afterTextChanged, which toggles the submit button, the clear icon and a character
 * counter, and asks PositionNamePresenter for suggestions. The presenter answers through
 * onSuggestData, which fills UserInfoSuggestAdapter and shows the list unless the field was
 * emptied in the meantime. Submitting the typed text and tapping a suggestion both post the same
 * event and finish the screen.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.UserInfoSuggestAdapter;
import com.calrero.recruit.event.UserInfoEvent;
import com.calrero.recruit.net.result.PositonNameResult;
import com.calrero.recruit.presenter.PositionNamePresenter;
import com.calrero.recruit.util.HideKeyBroadUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IPositionNameView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

public class PositionNameActivity extends BaseActivityV2 implements IPositionNameView {

    public NBSTraceUnit _nbs_trace;

    private PositionNamePresenter mPresenter;
    private EditText et_position_name;
    private RecyclerView rc_positon;
    private TextView tv_num;
    private ImageView iv_clear,iv_back;
    private LPTenoButton btn_submit;
    private UserInfoSuggestAdapter mAdapter;

    /**
     * Starts the screen with a plain intent and no extras. The chosen name comes back only through
     * the event bus, not as an activity result.
     */
    public static void startPositionNameActivity(Context context){
        context.startActivity(new Intent(context,PositionNameActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_name);
        //设置成false 禁止左滑结束该页面的返回方式
        setSwipeBackEnable(false);
        // Created before initClick adds the text watcher, because the watcher calls the presenter
        // on every change.
        mPresenter = new PositionNamePresenter(this, this);
        initView();
        initClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        iv_back=(ImageView)findViewById(R.id.iv_back);
        btn_submit = findViewById(R.id.btn_submit);
        et_position_name = findViewById(R.id.et_position_name);
        // Posted to the field's message queue, so the soft keyboard is requested once the view is
        // attached rather than in the middle of onCreate.
        et_position_name.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(et_position_name);
            }
        });
        rc_positon = findViewById(R.id.rc_positon);
        tv_num = findViewById(R.id.tv_num);
        iv_clear = findViewById(R.id.iv_clear);
        rc_positon.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserInfoSuggestAdapter(this);
        rc_positon.setAdapter(mAdapter);

    }

    private void initClick() {
        iv_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        btn_submit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UserInfoEvent userInfoEvent = new UserInfoEvent();
                // The text is posted as typed, without trimming, so any leading or trailing spaces
                // reach the listener.
                userInfoEvent.positionName = et_position_name.getText().toString();
                EventBus.getDefault().post(userInfoEvent);
                PositionNameActivity.this.finish();
            }
        });
        iv_clear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Setting empty text also triggers afterTextChanged. Its empty branch disables
                // submit and hides the suggestion list, while the lines below repeat the counter
                // and visibility reset.
                et_position_name.setText("");
                tv_num.setText("0/30");
                iv_clear.setVisibility(View.GONE);
                tv_num.setVisibility(View.GONE);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is cast to String, so the suggestion list must hold plain
                // titles.
                String content = (String) adapter.getData().get(position);
                UserInfoEvent userInfoEvent = new UserInfoEvent();
                userInfoEvent.positionName = content;
                EventBus.getDefault().post(userInfoEvent);
                PositionNameActivity.this.finish();
            }
        });
        et_position_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides the state, but the untrimmed text is sent as the search
                // key. Typing "  java " shows a counter of 4/30 yet searches for "  java ".
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    //希望按钮可点
                    btn_submit.setEnabled(true);
                    mPresenter.getSearchSuggest(s.toString());
                    // These visibility checks only skip redundant calls.
                    if (tv_num.getVisibility() != View.VISIBLE) {
                        tv_num.setVisibility(View.VISIBLE);
                    }
                    if (iv_clear.getVisibility() != View.VISIBLE) {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                    tv_num.setText(trim.length()+"/30");
                } else {
                    // Empty or whitespace-only input counts as empty: submit is disabled, and the
                    // list, clear icon and counter are hidden.
                    btn_submit.setEnabled(false);
                    if (rc_positon.getVisibility() != View.GONE) {
                        rc_positon.setVisibility(View.GONE);
                    }
                    if (iv_clear.getVisibility() != View.GONE) {
                        iv_clear.setVisibility(View.GONE);
                    }
                    tv_num.setText("0/30");
                    if (tv_num.getVisibility() != View.GONE) {
                        tv_num.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Receives the presenter's result together with the key that was searched.
     */
    @Override
    public void onSuggestData(PositonNameResult result, String key) {
        // A response can arrive after the field was cleared. In that case the counter and clear
        // icon are reset and the old suggestions are not shown. Setting empty text re-runs the
        // watcher's empty branch, which also hides the list.
        if(TextUtils.isEmpty(et_position_name.getText().toString().trim())){
            et_position_name.setText("");
            tv_num.setText("0/30");
            iv_clear.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            return;
        }
        // A null or empty result leaves the previous suggestions and the list's visibility as they
        // were.
        if (result != null && result.data != null && !ListUtils.isEmpty(result.data.titles)) {
            mAdapter.setNewData(result.data.titles);
            mAdapter.setKey(key);
            if (rc_positon.getVisibility() != View.VISIBLE) {
                rc_positon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first goes to HideKeyBroadUtils.hide with this activity, then is dispatched
        // normally; the superclass's return value is kept.
        HideKeyBroadUtils.hide(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing agent and leaves all handling to the superclass.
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
