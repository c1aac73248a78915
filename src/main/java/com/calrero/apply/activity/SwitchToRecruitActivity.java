/*
 * Screen that runs an identity switch: the switch button shows a loading dialog and asks
 * SwitchToRecruitActivityPresenter to switch, and the presenter reports back through
 * onSwitchComplete, which dismisses that dialog. The back button either finishes this screen, when
 * TabHomeFragmentActivity is already on the activity stack, or opens the home screen through
 * SchemeUtils. The BaseActivity hooks supply the layout, create the presenter and wire both
 * buttons; the remaining overrides only add monitoring around lifecycle and key events.
 */
package com.calrero.apply.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.inter.presenter.SwitchToRecruitActivityPresenter;
import com.calrero.apply.inter.view.ISwitchToRecruitActivityView;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class SwitchToRecruitActivity extends BaseActivity implements ISwitchToRecruitActivityView {

    /**
     * Created in initParam with this activity as its view, which is how it reaches
     * onSwitchComplete; the switch button uses it.
     */
    private SwitchToRecruitActivityPresenter presenter;

    @Override
    protected void initParam() {
        presenter = new SwitchToRecruitActivityPresenter(this);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.apply_activity_switch_to_apply;
    }

    /**
     * No title is supplied, since initView hides the title bar.
     */
    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    /**
     * Built on the first switch click and reused afterwards, so repeated clicks show the same
     * dialog instance rather than creating new ones.
     */
    private TDLoadingDialogFragment loadingDialogFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        setSwipeBackEnable(false);
        findView(R.id.tvSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (loadingDialogFragment == null) {
                    loadingDialogFragment = DialogTypeUtils.getLoadingDialog("正在切换身份", true);
                }
                loadingDialogFragment.safeShow(SwitchToRecruitActivity.this);
                // The dialog is shown before the request starts so it covers the whole switch;
                // onSwitchComplete is the only place it is dismissed.
                presenter.switchToRecruit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findView(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // 返回
                if (LPActivityStackManager.getInstance().hasActivity(TabHomeFragmentActivity.class)) {
                    // The home tab activity is already on the stack, so closing this screen is
                    // enough to get back to it.
                    finishActivity();
                } else {
                    // No home tab activity exists, so a home screen is started through SchemeUtils
                    // instead of simply finishing.
                    SchemeUtils.startApplyHomeActivity();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onSwitchComplete(boolean isSwitchSuccess) {
        // 切换完成
        if (loadingDialogFragment != null) {
            // The result flag is not checked, so the dialog closes on success and failure alike;
            // it is null only if no switch was started.
            loadingDialogFragment.safeDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are only reported to monitoring and otherwise left to BaseActivity.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
