/*
 * Shows the screen where a user asks customer service to assist with video authentication. On
 * creation it wires the back and call buttons and enables calling only inside the daily time
 * window. For four recognised card types it puts a masked card number into the hint and sets a
 * matching card image. Tapping call runs a third-party SDK check, uploads an agreement log when
 * that check allows launch, and then hands the type, name, number and auth-fail flag from the
 * current intent to the presenter. onNewIntent swaps the intent so later reads see the newest
 * extras, but the hint and image are set only once, in onCreate.
 */
package com.calrero.recruit.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.presenter.CustomerServiceToAssistPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.TimeUtils;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.ICustomerServiceToAssistView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服协助视频认证的界面
 */
public class CustomerServiceToAssistActivity extends BaseAuthActivity implements ICustomerServiceToAssistView {
    public NBSTraceUnit _nbs_trace;
    private CustomerServiceToAssistPresenter mPresenter;
    /**
     * mHintTv gets the masked-number sentence from addStartNum, and mVCallServer is the call
     * button whose enabled state follows the time window.
     */
    private TextView mHintTv;
    private ImageView mCardIv;
    private View mVCallServer;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent, and callService
        // would send the old card data.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_customer_service_to_assist_layout);
        setSwipeBackEnable(false);
        // initView has to run before initData, which uses mVCallServer, mCardIv and mHintTv.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mHintTv = (TextView) findViewById(R.id.tv_hint);
        mCardIv = (ImageView) findViewById(R.id.iv_card);
        mVCallServer = findViewById(R.id.complete);
        mVCallServer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                callService(v);
            }
        });
    }

    private void initData() {
        mPresenter = new CustomerServiceToAssistPresenter(this, this);
        //是否跳转到客服认证
        if (TimeUtils.isCurrentInTimeScope(9, 0, 19, 0)) {
             /* 9:00~19:00 可以跳转到视频认证*/
            mVCallServer.setClickable(true);
            mVCallServer.setEnabled(true);
        } else {
            // 19:00~次日9:00  不可以跳转到视频认证
            mVCallServer.setClickable(false);
            mVCallServer.setEnabled(false);
        }

        // A missing extra is null, so an unknown or absent card type leaves the layout's default
        // image and hint unchanged. Type "1" keeps 4 characters at each end, while "12", "15" and
        // "13" keep 2.
        String card_type = getIntent().getStringExtra("card_type");
        String card_number = getIntent().getStringExtra("card_number");
        if ("1".equals(card_type)) {
            addStartNum(card_number,4);
            mCardIv.setImageResource(R.drawable.recruit_activity_pre_video_auth_icon);
        } else if ("12".equals(card_type)) {
            addStartNum(card_number,2);
            mCardIv.setImageResource(R.drawable.recruit_activity_pre_huzhao_auth_icon);
        }else if("15".equals(card_type)){
            addStartNum(card_number,2);
            mCardIv.setImageResource(R.drawable.recruit_activity_pre_through_auth_icon);
        }else if("13".equals(card_type)){
            addStartNum(card_number,2);
            mCardIv.setImageResource(R.drawable.recruit_activity_pre_home_auth_icon);
        }
    }

    /**
     * 中间加星号
     * @param cardNumber
     */
    private void addStartNum(String cardNumber,int startNum){

        // A null or empty number returns before building any text, so the hint stays as laid out.
        if (TextUtils.isEmpty(cardNumber))
            return;

        StringBuilder builder = new StringBuilder();
        builder.append("请持有");
        // If the two kept ends would cover the whole number, it is shown unmasked. For example,
        // startNum 4 with an 8-character number prints all 8 characters.
        if (startNum * 2 >= cardNumber.length()) {
            builder.append(cardNumber);
        } else {
            //前startNum位置不变
            builder.append(cardNumber.substring(0, startNum));


            //中间打星号
            int count = cardNumber.length() - startNum * 2;
            // Example: a 15-character number with startNum 4 keeps the first 4 characters, appends
            // 15 - 8 = 7 stars, then adds the last 4, giving 15 characters again.
            for (int i = 0; i < count; i++) {
                builder.append("*");
            }

            //后startNum位置不变
            builder.append(cardNumber.substring(cardNumber.length() - startNum));
        }
        builder.append("的证件进行认证");

        //重新设置内容
        mHintTv.setText(builder.toString());
    }

    public void callService(View view) {
        // The check result only decides whether the log is uploaded. The presenter call runs in
        // both cases.
        ThirdSDKManager.checkToLaunch(CustomerServiceToAssistActivity.this, 15, new ThirdSDKManager.Callback() {

            @Override
            public void next(boolean toLaunch) {
                if (toLaunch) {
                    Map<String, String> param = new HashMap<>();
                    param.put("title", Utils.getResString(R.string.recruit_argo_agreement_title));
                    param.put("content", Utils.getResString(R.string.recruit_argo_agreement_content1));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-实名认证-视频协助", param));
                }
                // Extras are read from the current intent at click time, which onNewIntent may
                // have replaced. The auth-fail flag defaults to false when absent.
                String name = getIntent().getStringExtra("user_name");
                String number = getIntent().getStringExtra("card_number");
                String type = getIntent().getStringExtra("card_type");
                mPresenter.contactServer(type, name, number, getIntent().getBooleanExtra("form_auth_fail", false));
            }
        });
        }


    public void moreMenu(View view) {
        AuthMoreDialog.show(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded and then passed on unchanged, so the return value is whatever
        // the base class decides.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end calls bracket super.onRestart so the recorded span covers the base
        // restart.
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
        // Start is reported before super.onStart, and stop before super.onStop, so the monitor's
        // events pair up around the visible period.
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
