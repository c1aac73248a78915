/*
 * Resource-distribution variant of the select-resource screen. It fills the inherited template
 * with a header showing the chosen account, its own presenter, and its title and description
 * texts, and after a commit it closes with a success toast. startActivity is the entry point and
 * puts the given SelectResourceBean into the intent under the key RECRUIT_RESOURCE_DATA. The
 * remaining overrides only add tracing hooks around the superclass lifecycle.
 */
package com.calrero.recruit.activity.businessmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.SelectResourceBean;
import com.calrero.recruit.presenter.SelectAccountDistributionPresenter;
import com.calrero.recruit.presenter.SelectResourceBasePresenter;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class SelectAccountDistributionActivity extends SelectResourceBaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected View getHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.recruit_activity_business_select_resource_top1, null);
        CircleImageView imageView = view.findViewById(R.id.portrait);
        TextView name = view.findViewById(R.id.name);
        TextView department = view.findViewById(R.id.department);
        TextView account = view.findViewById(R.id.account);
        // Glide shows default_header_icon while the portrait loads, and again if loading fails.
        Glide.with(getActivity()).load(Utils.createImageUrl(mResourceBean.portrait)).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(imageView);
        name.setText(mResourceBean.name);
        department.setText(mResourceBean.department);
        account.setText(mResourceBean.account);
        return view;
    }

    @Override
    protected SelectResourceBasePresenter createPresenter() {
        // The presenter receives this activity twice, once as the context and once as the view,
        // the same pattern used for the home screen's presenter.
        return new SelectAccountDistributionPresenter(this, this);
    }

    @Override
    public void commitSuccess() {
        LPToast.normal("资源分配成功");
        finish();
    }

    @Override
    protected String getShowDesc() {
        return "可分配";
    }

    @Override
    protected String getTitleName() {
        return "选择分配资源";
    }

    /**
     * Callers should pass an Activity context, since the intent is started through
     * context.startActivity without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, SelectResourceBean resourceBean) {
        Intent intent = new Intent(context, SelectAccountDistributionActivity.class);
        intent.putExtra("RECRUIT_RESOURCE_DATA", resourceBean);
        context.startActivity(intent);

    }

    /**
     * This and the following lifecycle overrides only wrap the superclass call with tracing hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
