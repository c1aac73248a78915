/*
 * Shows the recovery screen for one recruiting account. The shared base activity builds the list,
 * loads the data through the presenter and collects the amounts the user enters. This subclass
 * only supplies what differs: a header with the account's portrait, name, department and account
 * text, SelectAccountRecoveryPresenter as the presenter, the recovery title, and the "可回收" label
 * for the list adapter. The bean that fills the header arrives through startActivity, and a
 * successful commit shows a toast and closes the screen.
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
import com.calrero.recruit.presenter.SelectAccountRecoveryPresenter;
import com.calrero.recruit.presenter.SelectResourceBasePresenter;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 招聘账号回收界面
 */
public class SelectAccountRecoveryActivity extends SelectResourceBaseActivity {
    /**
     * Trace unit field kept beside the NBS calls below; no code in this class reads or assigns it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Stores the bean under RECRUIT_RESOURCE_DATA, the key the base class's initData reads back
     * with getSerializableExtra. If the bean is null, the screen still opens, because the base
     * class swaps in an empty SelectResourceBean.
     */
    public static void startActivity(Context context, SelectResourceBean data){
        Intent intent = new Intent(context,SelectAccountRecoveryActivity.class);
        intent.putExtra(RECRUIT_RESOURCE_DATA,data);
        context.startActivity(intent);
    }

    @Override
    protected View getHeaderView() {
        // Called from the base initData only after mResourceBean has been read and any null
        // replaced, so the field reads below never dereference a null bean. The null parent means
        // no layout params come from a container here; addHeaderView attaches the view to the list
        // afterwards.
        View headerView = LayoutInflater.from(SelectAccountRecoveryActivity.this).inflate(R.layout.recruit_activity_business_select_resource_top1,null);
        CircleImageView portrait = headerView.findViewById(R.id.portrait);
        TextView name = headerView.findViewById(R.id.name);
        TextView department = headerView.findViewById(R.id.department);
        TextView account = headerView.findViewById(R.id.account);

        // The portrait value goes through Utils.createImageUrl first, and Glide then loads the
        // result into the circular view asynchronously, so the header can show before the image
        // arrives.
        Glide.with(getActivity())
                .load(Utils.createImageUrl(mResourceBean.portrait))
                .into(portrait);

        name.setText(mResourceBean.name);
        department.setText(mResourceBean.department);
        account.setText(mResourceBean.account);

        return headerView;
    }

    @Override
    protected SelectResourceBasePresenter createPresenter() {
        // The activity is passed for both constructor arguments. The base class keeps the result
        // in mPresenter, gives it the bean through setResourceBean and then calls getData.
        return new SelectAccountRecoveryPresenter(SelectAccountRecoveryActivity.this, SelectAccountRecoveryActivity.this);
    }

    @Override
    protected String getTitleName() {
        // Shown in the title bar by the base initData.
        return "选择回收资源";
    }

    @Override
    protected String getShowDesc() {
        // Passed to the list adapter through setShowDesc once the list data arrives; it labels the
        // amounts this screen can take back.
        return "可回收";
    }

    @Override
    public void commitSuccess() {
        // View callback from ISelectResourceBaseView. The toast comes first, and finish then
        // closes the screen without setting any result for the caller.
        LPToast.normal("资源回收成功");
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, where the base class inflates the layout, builds
        // the header and requests data, so that work falls inside the traced span.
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
        // Each begin/end pair brackets the super call, so the measured span covers the inherited
        // lifecycle work and nothing else.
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
        // The stop counterpart below reports before super.onStop, so the monitor sees the activity
        // leave before the framework stops it.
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
