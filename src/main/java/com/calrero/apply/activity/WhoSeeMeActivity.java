/*
 * Hosts the who-viewed-me list fragment under a custom action bar whose menu button opens the
 * privacy settings screen. onCreate sets the status-bar style, layout, fragment and action bar in
 * that order. The remaining lifecycle overrides wrap the base calls with monitoring hooks.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.fragment.WhoSeeMeFragment;
import com.calrero.apply.util.IntentUtil;
import com.calrero.base.fragment.builder.WhoSeeMeFragmentBuilder;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class WhoSeeMeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance through the class. In this file only onDestroy
     * writes it, resetting it to 0 when the screen closes.
     */
    public static int mPosition;

    /**
     * Read from the SCENE intent extra in onCreate; it is null when the extra is absent.
     */
    private String scene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        initWindowStyle();
        setContentView(R.layout.activity_whoseeme);
        super.onCreate(savedInstanceState);
        scene = getIntent().getStringExtra("SCENE");
        initFragment();
        initView();
        initTLog();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initWindowStyle() {
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    private void initTLog() {
        // Records a page-view log entry under this screen's fixed page code.
        TDAnalyticsUtils.addLogRequest("P0000000105");
    }

    private void initView() {
        Global.setActionBarLayout(this, getSupportActionBar(),
                    "谁看过我",
                    true, false, R.layout.activity_actionbar_image);
            // The custom view read below is expected to come from the layout passed above. When
            // the action bar or its custom view is null, the menu setup is skipped.
            if (getSupportActionBar() != null) {
                View customTitle = getSupportActionBar().getCustomView();
                if(customTitle != null){
                    ImageButton menu = (ImageButton) customTitle.findViewById(R.id.ib_menu);
                    // The layout's menu button is reused as a privacy entry: it gets a new icon,
                    // resource 0 clears its background, and its clicks go to onClick.
                    menu.setImageResource(R.drawable.privacy_setting);
                    menu.setBackgroundResource(0);
                    menu.setOnClickListener(this);
                }
            }
    }

    private void initFragment() {
        // After recreation the fragment manager has already restored the fragment during
        // super.onCreate, so adding it again would stack a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, WhoSeeMeFragment.getInstance(new WhoSeeMeFragmentBuilder()))
                .commit();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.ib_menu) {
            // Only the reused menu button is handled here, and it opens the privacy settings
            // screen.
            SchemeUtils.startResPrivacyActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPosition = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        // Any back key finishes the screen with the exit animation, and the event still goes on to
        // super.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            IntentUtil.finishActivityAnim(this);
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
