/*
 * Lets the user pick between two incumbency paths, both of which open EnterpriseNameInputActivity
 * and differ only in the enterprise_type they send. Each resume reruns two requests. The first
 * decides whether the bind-guide entry is shown. The second fills in the earlier company name when
 * SPUtils holds none under AUTH_COMPANY_NAME_TEMP. That name is kept in mOldCompanyName and passed
 * on with either path under AUTH_COMPANY_NAME_TEMP_KEY. Back key events are consumed at dispatch,
 * so this screen cannot be left with back.
 */
package com.calrero.recruit.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.result.ShowBindEResult;
import com.calrero.recruit.net.result.auth.CompanyTitleResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 在职认证选择 企业HR和猎头
 */
public class IncumbencyCertificationChooseActivity extends BaseAuthActivity {
    public NBSTraceUnit _nbs_trace;
    private FrameLayout mVEnterpriseRecruiterLayout; //企业hr在职认证
    private FrameLayout mVHeadhunterLayout;
    private TextView mVIncumbencyCertificationMoreActions;
    private TextView mVPostPositionHaveLpt;
    /**
     * Can be null or empty until the network fallback in initData returns; a click made before
     * that passes whatever value is held at that moment.
     */
    private String mOldCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.recruit_activity_incumbency_certification);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs on every resume rather than once in onCreate, so returning from the input screen or
        // the web view refreshes both the entry's visibility and the stored name.
        initData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initView() {
        mVEnterpriseRecruiterLayout = (FrameLayout) findViewById(R.id.enterprise_recruiter_layout);
        mVHeadhunterLayout = (FrameLayout) findViewById(R.id.headhunter_layout);
        mVIncumbencyCertificationMoreActions = (TextView) findViewById(R.id.incumbency_certification_more_actions);
        mVEnterpriseRecruiterLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(IncumbencyCertificationChooseActivity.this, EnterpriseNameInputActivity.class);
                // This layout sends 0 and the headhunter layout below sends 1; the rest of the
                // intent is identical.
                intent.putExtra("enterprise_type", 0);
                intent.putExtra("AUTH_COMPANY_NAME_TEMP_KEY", mOldCompanyName);
                // CLEAR_TOP closes the activities above any existing EnterpriseNameInputActivity
                // in the task instead of stacking a second copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        mVHeadhunterLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(IncumbencyCertificationChooseActivity.this, EnterpriseNameInputActivity.class);
                intent.putExtra("enterprise_type", 1);
                intent.putExtra("AUTH_COMPANY_NAME_TEMP_KEY", mOldCompanyName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        // A plain OnClickListener with the tracing enter and exit calls written out, unlike the
        // OnMultiClickListener layouts above, which gives no repeat-click filtering.
        mVIncumbencyCertificationMoreActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Any exception from the analytics hook is swallowed, so the dialog still opens.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                AuthMoreDialog.show(IncumbencyCertificationChooseActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mVPostPositionHaveLpt = (TextView) findViewById(R.id.post_position_have_lpt);
        mVPostPositionHaveLpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The domain placeholder in the URL template is replaced with LPHttpApi.LP_DOMAIN
                // before the page opens in the web view.
                String url = "https://m-crecruit.${domain}/bind/to-bind-e".replace("${domain}", LPHttpApi.LP_DOMAIN);
                CommonWebViewActivity.startActivity(getActivity(), url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 每次回到页面时向后台请求数据
     */
    private void initData() {
        //判断是否显示绑定引导入口
        new ENet<ShowBindEResult>(getActivity()).url("/api/com.calrero.rcert.usere.show-bind-e-guide")
                .param(new BaseCertificateParam())
                .clazz(ShowBindEResult.class)
                .doRequest(new INet.RequestCallBack<ShowBindEResult>() {
                    // A null data block hides the entry as well, so a missing flag counts as not
                    // showing it.
                    @Override
                    public void onSuccess(ShowBindEResult result) {
                        //需要显示绑定引导且不是单商家时才显示入口
                        if (result.data != null && result.data.isShowbindEGuide == 1 && !Utils.isSingleB()) {
                            mVPostPositionHaveLpt.setVisibility(View.VISIBLE);
                        } else {
                            mVPostPositionHaveLpt.setVisibility(View.GONE);
                        }
                    }
                });

        //获取公司名称
        mOldCompanyName = SPUtils.getString("AUTH_COMPANY_NAME_TEMP");
        // Queried only when nothing is stored. The request is asynchronous, so the name arrives
        // after initData returns; a blank name from the server leaves the field as it was.
        if (TextUtils.isEmpty(mOldCompanyName)) {
            new ENet<CompanyTitleResult>(getActivity()).url("/api/com.calrero.rcert.incumbency.get-incumbency-comp-name")
                    .param(new BaseCertificateParam())
                    .doRequest(new INet.RequestCallBack<CompanyTitleResult>() {
                        @Override
                        public void onSuccess(CompanyTitleResult result) {
                            if (result.data != null && !TextUtils.isEmpty(result.data.compName)) {
                                mOldCompanyName = result.data.compName;
                            }
                        }
                    });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes back on both press and release, so onKeyDown never receives back and the
        // activity stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getSignature() {
        // Keeps the base class's bits and adds 0x100, the same as the failure screen.
        return super.getSignature() | 0x100;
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
