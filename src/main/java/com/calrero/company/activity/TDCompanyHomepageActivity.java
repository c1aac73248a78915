/*
 * Shows one company's homepage: it requests the company-page gateway for the id passed in the
 * intent, and on success hides the title bar, paints the container with the page's background
 * colour and hands the page data to TDCompanyHomepageFragment. initData also records a page-view
 * analytics event carrying the company id, the source string and any tracking object from the
 * intent. A response without page data is routed into onError, which reuses the base error view
 * and, for one specific code, replaces its text and hides reload. Lifecycle overrides wrap super
 * calls with networkbench agent hooks.
 */
package com.calrero.company.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseStatusActivity;
import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.bean.Tracking2FeInfoTLog;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.company.R;
import com.calrero.company.fragment.TDCompanyHomepageFragment;
import com.calrero.company.net.param.CompanyInfoParam;
import com.calrero.company.net.result.CompanyInfoResult;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class TDCompanyHomepageActivity extends BaseStatusActivity<CompanyInfoParam, CompanyInfoResult> {
    /**
     * Host for the homepage fragment; bound in initView and used both for the background colour
     * and as the fragment transaction target.
     */
    private FrameLayout flContainer;

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.company_activity_homepage;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_COMP_PAGE;
    }

    @Override
    protected CompanyInfoParam onRequestParam() {
        return new CompanyInfoParam();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        flContainer = findView(R.id.flContainer);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The company id travels under the "user_id" key and defaults to -1 when absent;
        // getSerializableExtra returns null if no tracking object was passed.
        long compId = getIntent().getLongExtra("user_id", -1);
        String sfrom = getIntent().getStringExtra("sfrom");
        Tracking2FeInfoTLog tracking2FeInfoTLog = (Tracking2FeInfoTLog) getIntent().getSerializableExtra("Tracking2FeInfoTLog");
        // compId must be stored before uploadTLog, which reads it back from param for the log
        // event.
        param.compId=compId;
        //record views for company's homepage.
        uploadTLog(sfrom, tracking2FeInfoTLog);
    }

    private void uploadTLog(String sfrom, Tracking2FeInfoTLog companyPageDataBean) {
        TDAnalyticsUtils.addLogRequest("P000000082",
                TDAnalyticsInfoBean.getInstance().setCompId(param.compId).setAsfrom(sfrom).setInfo(companyPageDataBean));
    }

    @Override
    public void onResponse(CompanyInfoResult response) {

        // A missing data wrapper or page object is shown as an error with code "", which does not
        // match the special code in onError, so the default error view keeps its reload button.
        if (response.data == null || response.data.compPageDto4cpc == null) {
            onError("", "系统错误");
            return;
        }
        // Success path: clear any status overlay, drop the title bar, then switch to the content
        // view.
        showNoStatus();
        hideTitleBar();
        onContent();

        // The background colour is applied before the fragment is attached; see changeBgColor for
        // values that cannot be parsed.
        changeBgColor(response.data.compPageDto4cpc.getBgColor());
        loadFragment(new TDCompanyHomepageFragment().setInfoBean(response.data.compPageDto4cpc));


    }

    @Override
    public void onError(String code, CharSequence msg) {
        super.onError(code, msg);
        // code must be non-null here. For "666666" the server message replaces the error text and
        // the reload button is hidden, so the user cannot retry from this view.
        if (code.equals("666666")) {
            // The cast assumes the status layout's error view is an LPDefaultErrorView.
            LPDefaultErrorView errorView = (LPDefaultErrorView) statusFrameLayout.getErrorView();
            errorView.getContentTv().setText(msg.toString());
            errorView.getBtnReload().setVisibility(View.GONE);
        }
    }

    private void changeBgColor(String color) {
        // Color.parseColor accepts forms such as "#FF8800"; a null or malformed string throws, the
        // exception is only printed, and the container keeps its previous background.
        try {
            flContainer.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFragment(TDCompanyHomepageFragment fg) {
        FragmentManager fgManager = getSupportFragmentManager();

        FragmentTransaction transaction = fgManager.beginTransaction();
        // replace removes any fragment already in flContainer, so a second response swaps the page
        // rather than stacking a new one on top.
        transaction.replace(R.id.flContainer, fg);
        // Commits even if the activity state was already saved, avoiding the IllegalStateException
        // a plain commit would throw; the change can then be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected String onDataUrl() {
        return "";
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
