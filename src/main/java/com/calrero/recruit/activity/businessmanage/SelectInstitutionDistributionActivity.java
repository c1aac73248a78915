/*
 * Shows the screen for distributing recruiting resources to an institution. The shared base
 * activity handles the list, loading, selection and submission. This subclass provides a
 * company-name header from the passed SelectResourceBean, SelectInstitutionDistributionPresenter
 * as the presenter, the distribution title, and the "可分配" adapter label. A successful commit shows
 * a toast and finishes the screen.
 */
package com.calrero.recruit.activity.businessmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.SelectResourceBean;
import com.calrero.recruit.presenter.SelectInstitutionDistributionPresenter;
import com.calrero.recruit.presenter.SelectResourceBasePresenter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 机构招聘资源分配
 */
public class SelectInstitutionDistributionActivity extends SelectResourceBaseActivity {
    /**
     * Trace unit field kept beside the NBS calls below; no code in this class reads or assigns it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Passes the bean under RECRUIT_RESOURCE_DATA, which the base class reads back with
     * getSerializableExtra. If the bean is null, the base class substitutes an empty one.
     */
    public static void startActivity(Context context, SelectResourceBean data){
        Intent intent = new Intent(context,SelectInstitutionDistributionActivity.class);
        intent.putExtra(RECRUIT_RESOURCE_DATA,data);
        context.startActivity(intent);
    }

    @Override
    protected View getHeaderView() {
        // Shares the top2 header layout with the department screens and institution recovery. It
        // runs after the base class has replaced any null bean, so the companyName read cannot
        // dereference null.
        View headerView = LayoutInflater.from(SelectInstitutionDistributionActivity.this).inflate(R.layout.recruit_activity_business_select_resource_top2,null);
        TextView companyName = headerView.findViewById(R.id.company_name);

        companyName.setText(mResourceBean.companyName);
        return headerView;
    }

    @Override
    protected SelectResourceBasePresenter createPresenter() {
        // The activity is passed for both constructor arguments. The base class then calls
        // setResourceBean and getData on the presenter.
        return new SelectInstitutionDistributionPresenter(SelectInstitutionDistributionActivity.this,SelectInstitutionDistributionActivity.this);
    }

    @Override
    protected String getTitleName() {
        // Shown in the title bar by the base initData.
        return "选择分配资源";
    }

    @Override
    protected String getShowDesc() {
        // Set on the adapter through setShowDesc after data loads; it labels the distributable
        // amounts.
        return "可分配";
    }

    @Override
    public void commitSuccess() {
        // ISelectResourceBaseView callback. After the toast, finish closes the screen and returns
        // no result.
        LPToast.normal("资源分配成功");
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base layout inflation, header build and
        // data request are all traced.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin/end pairs bracket each super call, so only the inherited lifecycle work is
        // measured.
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
        // The state monitor hears of start and stop before the matching super calls run.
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
