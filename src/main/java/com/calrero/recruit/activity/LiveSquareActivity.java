/*
 * Hosts a live-square list fragment under a title bar whose colors and back image come from a
 * cached theme. onCreate reads the title passed by startActivity and picks a theme type from the
 * recruit role. It then loads that theme from the shared cache manager, registers for its changes,
 * adds the fragment once and applies the theme. applySquareTheme sets the status bar mode and
 * pushes the title bar color, title color and back image through the theme service.
 * onThemeConfigureChanged reloads and reapplies the theme when the matching type changes, until
 * onDestroy unregisters the listener.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.core.utils.LPStatusBarUtils;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.live.fragment.LiveSquareFragment;
import com.calrero.live.theme.LiveSquareThemeService;
import com.calrero.live.utils.LiveSquareThemeCacheManager;
import com.calrero.recruit.R;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.widget.StatusBarView;
import com.calrero.td.base.lptheme.ThemeSetClient;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class LiveSquareActivity extends BaseActivityV2 implements LiveSquareThemeCacheManager.ThemeConfigureChangeListener {
    public NBSTraceUnit _nbs_trace;
    private StatusBarView statusBarView;
    private ImageView ivBack;
    private TextView tvTitle;
    private LiveSquareThemeService themeService;
    private String themeType;
    private LiveSquareThemeBean liveSquareTheme;
    private static final String TITLE = "TITLE";

    /**
     * Starts this screen with the given title stored under the TITLE extra, which onCreate reads
     * back into tvTitle; a null title shows as empty text.
     */
    public static void startActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, LiveSquareActivity.class);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_live_square);
        String title = getIntent().getStringExtra(TITLE);
        this.statusBarView = findViewById(R.id.status_bar);
        this.ivBack = findViewById(R.id.iv_back);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvTitle.setText(title);
        initThemeService();
        // Adds the fragment only on a first creation: after recreation the fragment manager
        // restores the fragment it already held, so adding again would stack a second copy.
        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.body,new LiveSquareFragment.Builder().setThemeType(themeType).build()).commitAllowingStateLoss();
        }
        // Must run after initThemeService, which sets the themeService and liveSquareTheme that
        // this step reads.
        applySquareTheme();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Must run before the fragment is built, since it sets themeType. Role 1 gives APP_RB_LS and
     * role 2 gives APP_RH_LS; any other role leaves themeType null, and that null is what the
     * cache lookup and the fragment builder receive.
     */
    private void initThemeService() {
        ThemeSetClient client = new ThemeSetClient
                .Builder()
                .build();
        themeService = client.create(LiveSquareThemeService.class);
        if (REUserInfoManager.getInstance().getRecruitRole() == 1) {
            themeType = "APP_RB_LS";
        } else if (REUserInfoManager.getInstance().getRecruitRole() == 2) {
            themeType = "APP_RH_LS";
        }
        liveSquareTheme = LiveSquareThemeCacheManager.getInstance().getTheme(themeType);
        // Until onDestroy removes this registration, the cache manager calls
        // onThemeConfigureChanged on this activity.
        LiveSquareThemeCacheManager.getInstance().registerThemeConfigureChangeListener(this);
    }

    private void applySquareTheme() {
        // A cached theme whose status bar flag is true switches to LPStatusBarUtils dark mode; no
        // theme, or the flag false, takes the StatusBarCompat light status bar path instead.
        if(liveSquareTheme != null && liveSquareTheme.getStatusBarIsLight()) {
            LPStatusBarUtils.setDarkMode(getActivity());
        } else {
            StatusBarCompat.setLightStatusBar(getWindow(), true);
        }
        // Each of the three theme calls passes the configured value when both the theme and its
        // navi tab config exist. Otherwise it passes null, or an empty string for the back image,
        // alongside a fixed color or image resource, and setTheme(this) applies the result.
        themeService.liveSquareTitleBarColor(new View[]{tvTitle, statusBarView},
                liveSquareTheme == null || liveSquareTheme.getNaviTabThemeConfig() == null ?
                        null:liveSquareTheme.getNaviTabThemeConfig().getNavigationBarBgColor(),R.color.FFFFFF).setTheme(this);
        themeService.liveSquareTitleColor(tvTitle,
                liveSquareTheme == null || liveSquareTheme.getNaviTabThemeConfig() == null ?
                        null:liveSquareTheme.getNaviTabThemeConfig().getLiveSquareTitleColor(), R.color.color_07132b).setTheme(this);
        themeService.liveSquareTitleBackImg(ivBack,
                liveSquareTheme == null || liveSquareTheme.getNaviTabThemeConfig() == null ?
                        "":liveSquareTheme.getNaviTabThemeConfig().getBackBtnImg(),
                R.mipmap.ic_live_square_back_black).setTheme(this);
    }

    @Override
    public void onThemeConfigureChanged(String type) {
        // Changes to other theme types are ignored. For a match the theme is read again from the
        // cache and all the title bar styling is reapplied, so the screen updates without being
        // recreated.
        if (type.equals(themeType)) {
            liveSquareTheme = LiveSquareThemeCacheManager.getInstance().getTheme(themeType);
            applySquareTheme();
        }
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

    @Override
    protected void onDestroy() {
        // Drops the registration made in initThemeService so the singleton cache manager no longer
        // holds or calls this activity once it is destroyed.
        LiveSquareThemeCacheManager.getInstance().unregisterThemeConfigureChangeListener(this);
        super.onDestroy();
    }
}
