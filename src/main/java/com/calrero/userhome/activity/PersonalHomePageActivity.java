/*
 * Shows a user's personal home page. It picks which fragment to add from the "i_type" intent extra
 * and logs a page-view analytics event. The lifecycle overrides wrap their super calls in
 * performance-tracing hooks. initData registers with the EventBus so that a
 * CloseHomepageLoadingEvent can hide the loading image, and onDestroy unregisters. The static show
 * method builds an intent with the extras that initData reads.
 */
package com.calrero.userhome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.RecruiterHomePageTLogBean;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.userhome.R;
import com.calrero.userhome.event.CloseHomepageLoadingEvent;
import com.calrero.userhome.fragment.personal.PersonalHRFragment;
import com.calrero.userhome.fragment.personal.PersonalSelvoLiaFragment;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 我的个人主页入口
 */
public class PersonalHomePageActivity extends BaseActivity {

    /**
     * The loading image found in initView. It is hidden once a CloseHomepageLoadingEvent arrives.
     */
    private ImageView ivLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.userhome_activity_content_layout;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        ivLoading = (ImageView) findView(R.id.ivLoading);
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Fragments are added only on first creation. After recreation the FragmentManager
        // restores the earlier fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            // Type defaults to 1 when the extra is absent. That value matches no case, so no
            // fragment is added and an empty transaction is committed.
            int type = getIntent().getIntExtra("i_type", 1);
            String userId = getIntent().getStringExtra("user_id");
            // Types 2 and 4 each hide the title bar and call setLightStatusBar with false. Each
            // adds its own fragment, built from the type and user id, into userhome_container and
            // logs the page view. Any other value adds nothing.
            switch (type) {
                case 2:
                    showNoStatus();
                    hideTitleBar();
                    StatusBarCompat.setLightStatusBar(getWindow(), false);
                    tx.add(R.id.userhome_container, PersonalHRFragment.newInstance(type, userId), "PersonalHRFragment");
                    sendPLog(userId);
                    break;
                 case 4:
                showNoStatus();
                hideTitleBar();
                StatusBarCompat.setLightStatusBar(getWindow(), false);
                tx.add(R.id.userhome_container, PersonalSelvoLiaFragment.newInstance(type, userId), "PersonalMineFragment");
                sendPLog(userId);
                break;
           default: break;
            }
            tx.commit();
        }

        // The network check runs on every initData call, including after recreation.
        if (!NetWorkUtils.hasNet(PersonalHomePageActivity.this)) {
            LPToast.normal("当前网络不可用，请检查网络配置！");
        }

    }

    /**
     * 个人主页PLog埋点
     *
     * @param userId
     */
    private void sendPLog(String userId) {
        RecruiterHomePageTLogBean tLogBean = null;
        // Prefers a RecruiterHomePageTLogBean passed as the "tlog_info" extra. The instanceof
        // check also rejects a missing extra, in which case a new bean is built from userId.
        if (getIntent() != null && getIntent().getSerializableExtra("tlog_info") instanceof RecruiterHomePageTLogBean) {
            tLogBean = (RecruiterHomePageTLogBean) getIntent().getSerializableExtra("tlog_info");
        }
        if (tLogBean == null) {
            tLogBean = new RecruiterHomePageTLogBean(userId);
        }
        // A non-empty "as_from" extra overrides the source field, even on a bean that was passed
        // in.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("as_from"))) {
            tLogBean.setAs_from(getIntent().getStringExtra("as_from"));
        }
        // The bean is sent under a fixed event code through TDAnalyticsUtils.
        TDAnalyticsUtils.addLogRequest("P000015349", tLogBean);
    }

    /**
     * @param context
     * @param userId
     * @param type
     */
    public static void show(Context context, String userId, int type) {
        // Types other than 2 and 4 open the page with no content fragment.
        Intent activity = new Intent(context, PersonalHomePageActivity.class);
        activity.putExtra("i_type", type);
        activity.putExtra("user_id", userId);
        context.startActivity(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK shows the share-success toast. Other results are
        // ignored.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            LPToast.normal("个人主页分享成功");
        }
    }

    /**
     * Called by the EventBus. The null check covers a loading view that was not found, and the
     * visibility check skips a redundant update.
     */
    public void onEventMainThread(CloseHomepageLoadingEvent event) {
        if (ivLoading != null && View.GONE != ivLoading.getVisibility()) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData, so the bus no longer holds
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
