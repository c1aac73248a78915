/*
 * Shows an authentication success screen whose title and completion action depend on the integer
 * extra type_auth_success_key, which defaults to 0. Type 0 gets the real-name success title, and
 * its button asks AuthSuccessPresenter for incumbency information. Types 1 and 2 get the general
 * success title and go to the home tab. Other values set no title, and the button does nothing.
 * Back and swipe-back are both disabled.
 */
package com.calrero.recruit.activity.certification;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.presenter.certification.AuthSuccessPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.widget.RecruitAuthResultTopView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

public class AuthSuccessActivity extends BaseAuthActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Read once in initData and used by both setContentByType and the button handler.
     */
    private int mType;
    private LPTenoButton mVComplete;
    private RecruitAuthResultTopView mTopView;
    private AuthSuccessPresenter mAuthSuccessPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_authentication_success);

        setSwipeBackEnable(false);

        // initView must come first, because setContentByType in initData writes the title into
        // mTopView.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTopView = findViewById(R.id.result_view);
        mTopView.setShowInfo(false);
        mTopView.setLogoImage(R.drawable.recruit_icon_auth_success);

        mVComplete = findViewById(R.id.complete_btn);
        mVComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // mAuthSuccessPresenter is created in initData during onCreate, so it exists
                // before any tap reaches this switch.
                switch (mType) {
                    case 0:
                        mAuthSuccessPresenter.getIncumbencyInfo(); //获取在职信息
                        break;
                    case 1:
                    case 2:
                        RecruitDispatchManager.toTabHome(AuthSuccessActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initData() {
        mType = getIntent().getIntExtra("type_auth_success_key", 0);
        setContentByType();
        // Created after the title is set; the type 0 button path is its only use shown.
        mAuthSuccessPresenter = new AuthSuccessPresenter(this);
    }

    private void setContentByType() {
        // 0：实名认证成功；1、2：认证成功
        switch (mType) {
            case 0:
                mTopView.setTitleStr(getString(R.string.recruit_real_name_authentication_success));
                break;
            case 1:
            case 2:
                mTopView.setTitleStr(getString(R.string.recruit_authentication_success));
                break;
            default:
                break;
        }
    }

    @Override
    public int getSignature() {
        // Keeps every bit of the superclass signature and sets 0x100 as well.
        return super.getSignature() | 0x100;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦住返回键事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event as handled, so onKeyDown below never receives back.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * This and the remaining lifecycle overrides only wrap the superclass call with
     * performance-tracing hooks.
     */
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
