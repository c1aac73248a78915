/*
 * Hosts the app's bottom-tab home screen: four fragments (positions, conversations, discover,
 * mine) sit in a tab host, each driven by one TDRadioButton at the same index. Launch intents,
 * push extras, old-style scheme URIs, broadcasts and EventBus events all end in toTab, which
 * checks the matching button and switches the host, and sCurrentTab mirrors the shown tab for
 * static callers. A presenter works through the view callbacks to report badge counts, the newest
 * conversation avatar and the campus tab config. The theme manager notifies update() as an
 * Observer, which restyles the icons. Everything registered in onCreate (observer, EventBus, three
 * receivers, app-state listener) is released in onDestroy.
 */
package com.calrero.apply;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.calrero.apply.activity.AddSelfInformationActivity;
import com.calrero.apply.activity.ApplyListActivityV427;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.activity.TongDaoSecretaryActivity;
import com.calrero.apply.activity.ValidateUserPhoneNumberActivity;
import com.calrero.apply.event.ChangeWorldCupSkinEvent;
import com.calrero.apply.feeds.AdapterDataGlobal;
import com.calrero.apply.fragment.tabhome.DynamicSkin;
import com.calrero.apply.fragment.tabhome.MainPositionFragment;
import com.calrero.apply.fragment.tabhome.MyFragment;
import com.calrero.apply.inter.presenter.TabHomeFragmentActivityPresenter;
import com.calrero.apply.inter.view.ITabHomeFragmentActivityView;
import com.calrero.apply.manager.AppThemeManager;
import com.calrero.apply.manager.CompleteInfomationManager;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.RedPointModel;
import com.calrero.apply.net.result.GetAppThemeConfigResult;
import com.calrero.apply.util.ApplyLogUtils;
import com.calrero.apply.util.Constant;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LogUtil;
import com.calrero.apply.util.Utils;
import com.calrero.apply.util.logger.LPLog;
import com.calrero.apply.widget.MyFragmentTabHost;
import com.calrero.apply.widget.TDRadioButton;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.event.ApplyRoleSwitchSuccessEvent;
import com.calrero.base.event.DiscoverRouterEvent;
import com.calrero.base.manager.hint.HintStyle;
import com.calrero.base.net.result.CampusTabConfigResult;
import com.calrero.base.provider.manager.AppProviderManager;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.OnDoubleClickListener;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.share.SendMailActivity;
import com.calrero.base.widget.LPGuideLayout;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.red.ModelType;
import com.calrero.router.core.LPRouter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.interfaces.IAppStateChangeListener;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.model.CloseHireMainActivity;
import com.calrero.td.base.model.CloseHomePageEvent;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.utils.ColorBrandUtil;
import com.ellaria.xid.widget.LPRedPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Homepage bottom tab
 */
public class TabHomeFragmentActivity
        extends BaseActivity
        implements View.OnClickListener, ITabHomeFragmentActivityView, Observer {
    /**
     * Id string of the shown tab, "0" to "3", static so getCurrentTab and isMsgTab can read it;
     * written by the tab-change listener and reset to "0" in initViews.
     */
    private static String sCurrentTab = "0";
    /**
     * Static flag set true in onResume and false in onPause, exposed through isOnResume() to code
     * that has no reference to the activity.
     */
    private static boolean isOnResume = false;
    /**
     * Fragment classes by tab index; slots 1 and 2 hold Fragment.class only until initTabHost
     * overwrites them in place through getTabFragments. Its length, 4, also sets the badge spacing
     * in initRedTextView.
     */
    private final Class[] mFragments = { MainPositionFragment.class, Fragment.class, Fragment.class, MyFragment.class };
    /**
     * Buttons in tab order (position, message, feed, mine), so index i here must match tab i in
     * the host; setTabButtonCheck relies on this.
     */
    private final List<TDRadioButton> radioButtons = new ArrayList<>();
    /**
     * Public flag read by networkRequestHook and onKeyDown; while false, unread counts are not
     * fetched and Back on tab 0 does nothing.
     */
    public boolean bottomIsVisible = true;
    /**
     * Kept in a field so onDestroy can remove the exact instance it added.
     */
    private IAppStateChangeListener appStateChangeListener;
    /**
     * tab containers of fragment
     */
    private MyFragmentTabHost mTabHost;
    /**
     * 底部tab布局器
     */
    private LinearLayout mTabRg;
    /**
     * 职位
     */
    private TDRadioButton rbPosition;
    /**
     * 消息
     */
    private TDRadioButton rbMessage;
    /**
     * 我的
     */
    private TDRadioButton rbMine;
    /**
     * 发现
     */
    private TDRadioButton rbFeed;
    /**
     * presenter
     */
    private TabHomeFragmentActivityPresenter presenter;
    /**
     * Tab labels; the position label depends on whether the user is a student and is recomputed in
     * setFootStyleForDefault.
     */
    private String mPositionStr;
    private String mMessageStr;
    private String mMineStr;
    private String mFeedStr;
    /**
     * Handles the message-count broadcasts registered in initBroadcastReceiver.
     */
    private Receiver receiver;
    /**
     * The message tab shows either this plain dot or the numeric tvMsgRedText, never both; see
     * onUpdateConversationTabUnreadCount.
     */
    private View tvMsgRedPoint; //小红点
    private View mDiscoverBadgeView; //发现tab的红点
    private View myFragmentBadgeView; //我的tab的红点
    private LPRedPoint tvMsgRedText;
    /**
     * Receiver for the resume refresh action; stays null if initResume fails before registering
     * it, which is why its unregister is guarded.
     */
    private ResumeBroadCast mResumeCast;
    /**
     * Root FrameLayout; its id is replaced with android.R.id.content in initViews, and guide
     * overlays are added to it.
     */
    private ViewGroup parent;

    private final boolean isFindCurrent = true;
    /**
     * Last campus tab config from the presenter, kept so a skin-change event can redraw the
     * discover tab without a new request; null until the first callback.
     */
    private CampusTabConfigResult campusTabConfigResult;

    /**
     * Builds the screen: init() finds the views, creates the presenter, registers listeners and
     * receivers, and handles the launch intent, then the window style is applied and the splash
     * page is closed. The tracing calls at the start and end only bracket the method for
     * instrumentation.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.activity_bottom_tab);
        super.onCreate(savedInstanceState);
        // Registering as an observer before updateConfig lets any theme notification that call
        // produces reach update(); onDestroy removes the observer with delOb.
        AppThemeManager.getInstance().addOb(this);
        AppThemeManager.getInstance().updateConfig();
        ApplyLogUtils.i("TabHomeFragmentActivity：onCreate");
        // 初始化View
        init();
        // 初始化视图样式
        initWindowStyle();
        closeSplashPage();
        // Tells the application that the main page has been created.
        dispatchMainPageCreate();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void dispatchMainPageCreate() {
        ApplyApplication.getInstance().dispatchMainPageCreateEvent();
    }
    // ==========================================================================
    // 初始化工作
    // ==========================================================================

    private void initWindowStyle() {
        // Keeps the keyboard hidden on entry and lets the window resize when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showNoStatus();
        // Transparent status bar with dark icons; toTab later switches the icon style per tab.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.TRANSPARENT);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    /**
     * The order matters: views must exist before the presenter and the push and scheme handlers
     * call toTab, and setFootStyleForDefault needs the presenter because it asks it for the campus
     * tab config.
     */
    private void init() {
        initViews();
        mPositionStr = UserInfoStore.isStudent() ? "校园" : "职位";
        mMessageStr = "消息";
        mMineStr = "我的";
        mFeedStr = "发现";
        presenter = new TabHomeFragmentActivityPresenter(this);
        presenter.init(this);

        BaseUtils.initPositionMemory();
        setSwipeBackEnable(false);
        // Static back reference for other code; cleared to null in onDestroy so the activity is
        // not held after it is gone.
        AdapterDataGlobal.tabHomeAct = this;
        initResume();
        initTabByPush();
        // Subscribes the onEventMainThread handlers below; undone in onDestroy.
        EventBus.getDefault().register(this);
        initBroadcastReceiver();
        processScheme(); // 处理Scheme
        getActionBarHeight();

        setFootStyleForDefault();
        ColorBrandUtil.setBrandColor(BaseApplication.getApplication(), 1);

        addAppStateChangeListener();


    }

    private void addAppStateChangeListener() {
        // Each time the app comes back to the foreground, the theme config and the campus tab
        // config are fetched again, so the tab icons can change without a restart.
        appStateChangeListener = new IAppStateChangeListener() {
            @Override public void onAppToForeground(Activity activity) {
                AppThemeManager.getInstance().updateConfig();
                presenter.updateCampusTabConfig();
            }

            @Override public void onAppToBackground(Activity activity) {

            }
        };
        LPActivityStackManager.getInstance().addAppStateChangeListener(appStateChangeListener);
    }

    /**
     * 初始化发现入口tab红点
     */
    private void initDiscoverBadgeView(boolean isShow) {
        // Does nothing while the badge view has not been looked up.
        if (null != mDiscoverBadgeView) {
            if (isShow) {
                mDiscoverBadgeView.setVisibility(View.VISIBLE);
            } else {
                mDiscoverBadgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers the receiver for message and notification actions, limited to senders holding the
     * named permission. Only four of these actions lead to work in Receiver.onReceive; the rest
     * are received and ignored.
     */
    private void initBroadcastReceiver() {
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHANGE_MESSAGE_TOTAL");
        intentFilter.addAction("NOTIFICATION_VIEWRESUME_ID");
        intentFilter.addAction("NOTIFICATION_HR_VIEWRESUME_ID");
        intentFilter.addAction("NOTIFICATION_SELVOLIA_YINGPIN_PROCESS_PUSH_ID");
        intentFilter.addAction("NOTIFICATION_HR_YINGPIN_PROCESS_PUSH_ID");
        intentFilter.addAction("NOTIFICATION_MESSAGE_ID");
        intentFilter.addAction("NOTIFICATION_COMPANY_MESSAGE_ID");
        intentFilter.addAction("NOTIFICATION_CONNECTION_ID");
        intentFilter.addAction("NOTIFICATION_C_TO_C_MESSAGE_PUSH_ID");
        intentFilter.addAction("NOTIFICATION_FEED_PUSH_ID");
        intentFilter.addAction("NEW_ZHUCE_FRIEND_PUSH_ID");
        intentFilter.addAction("MESSAGE_C2CJOB_TUIJIAN");
        intentFilter.addAction("MESSAGE_CENTRER_JOB_UNPASS");
        intentFilter.addAction("MESSAGE_C2CJOB_RESUME");
        intentFilter.addAction("MESSAGE_CENTRER");
        intentFilter.addAction("MESSAGE_PUSH_B_POSITION");
        intentFilter.addAction("MESSAGE_PUSH_RENZHENG_TAG");
        intentFilter.addAction("NEW_VISITE_TAG");
        intentFilter.addAction("TONGDAO_XMS_TAG");
        intentFilter.addAction("FEED_DETAIL");
        intentFilter.addAction("UPDATE_RESUME");
        intentFilter.addAction("JOB_DETAIL");
        intentFilter.addAction("show_Invite_auth_dialog");
        registerReceiver(receiver, intentFilter, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
    }

    /**
     * Presenter callback asking the user to fill in basic information; the screen is opened with a
     * FROM_TYPE extra naming the splash page as its source.
     */
    @Override public void onCompleteBasicInfo() {
        Intent intent = new Intent(this, AddSelfInformationActivity.class);
        intent.putExtra("FROM_TYPE", "LPSplashActivity");
        startActivity(intent);
        IntentUtil.openActivityAnim(this);
    }

    /**
     * Presenter callback for the remaining profile fields, delegated to the completion manager
     * with the same FROM_TYPE pair.
     */
    @Override public void onCompleteOtherInfo() {
        CompleteInfomationManager.getInstance()
                .startCompleteInformationActivity(this, "FROM_TYPE", "LPSplashActivity");
    }

    /**
     * Presenter callback that sends the user to phone-number validation.
     */
    @Override public void onVerifyPhone() {
        startActivity(new Intent(this, ValidateUserPhoneNumberActivity.class));
        IntentUtil.openActivityAnim(this);
    }

    /**
     * Three outcomes: the red-point style shows only the dot, the count style shows only the
     * numeric badge with the unread count (for example, 5 unread shows "5"), and any other style
     * hides both. Visibility is changed only when it differs from the target.
     */
    @Override public void onUpdateConversationTabUnreadCount(HintStyle hintStyle) {
        if (hintStyle.isRedPointStyle()) {
            if (tvMsgRedPoint.getVisibility() != View.VISIBLE) {
                tvMsgRedPoint.setVisibility(View.VISIBLE);
            }
            if (View.GONE != tvMsgRedText.getVisibility()) {
                tvMsgRedText.setVisibility(View.GONE);
            }
        } else if (hintStyle.isCountStyle()) {
            if (View.GONE != tvMsgRedPoint.getVisibility()) {
                tvMsgRedPoint.setVisibility(View.GONE);
            }
            if (tvMsgRedText.getVisibility() != View.VISIBLE) {
                tvMsgRedText.setVisibility(View.VISIBLE);
            }
            tvMsgRedText.setRedPointNum(hintStyle.getUnReadCnt());
        } else {
            tvMsgRedText.setVisibility(View.GONE);
            tvMsgRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the mine-tab badge; does nothing before the view is found.
     */
    @Override public void onUpdateMyTabRedPoint(boolean isShow) {
        if (null != myFragmentBadgeView) {
            if (isShow) {
                myFragmentBadgeView.setVisibility(View.VISIBLE);
            } else {
                myFragmentBadgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skipped while the message tab is showing. Otherwise the avatar animation on the message
     * button starts after one second; the Handler binds to the looper of the thread that calls
     * this method.
     */
    @Override public void onNewestConversationAvatar(final Bitmap avatar) {
        if (isMsgTab()) {
            return;
        }
        //最新消息头像显示动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rbMessage.playCoverStartAnim(avatar);
            }
        }, 1000);
    }

    /**
     * Stores the config for later skin events, then redraws the discover tab with themes allowed.
     */
    @Override public void onCampusTabConfig(CampusTabConfigResult campusTabConfigResult) {
        this.campusTabConfigResult = campusTabConfigResult;
        Log.d("ws", "onCampusTabConfig: ");
        dyFind(campusTabConfigResult, true);
    }

    /**
     * Redraws the discover button. Label and text colors are always reset; the icon depends on
     * showStatus. A null result or data, or showStatus 0 or 1, gives a static selector; 2 gives
     * the live animation pair. With isDynamic true and tab type 2 or 1, a tab theme (a student
     * with the student theme, or the general theme) overrides both: type 2 fills the icon from the
     * server skin, type 1 uses the themed selector. With isDynamic false, themes are ignored. Any
     * other showStatus changes only the label and colors.
     */
    private void dyFind(CampusTabConfigResult campusTabConfigResult, boolean isDynamic) {
        DynamicSkin.addTextColorState("#ff6644", "#07132b", rbFeed);
        mFeedStr = "发现";
        rbFeed.setText("发现");
        if (campusTabConfigResult == null || campusTabConfigResult.data == null || campusTabConfigResult.data.showStatus == 0
                || campusTabConfigResult.data.showStatus == 1) {
            if (isDynamic) {
                if (2 == DynamicSkin.getTabType()) {
                    // Java precedence makes this (student and student theme) or general theme, so
                    // the general theme applies to students too.
                    if (UserInfoStore.isStudent() && AppThemeManager.getInstance().showStTabTheme()
                            || AppThemeManager.getInstance().showTabTheme()) {
                        DynamicSkin.fillFeedStudentTad(this, rbFeed);
                    } else {
                        rbFeed.setSrc(R.drawable.apply_discover_selector);
                    }
                } else if (1 == DynamicSkin.getTabType()) {
                    if (UserInfoStore.isStudent() && AppThemeManager.getInstance().showStTabTheme()
                            || AppThemeManager.getInstance().showTabTheme()) {
                        rbFeed.setSrc(R.drawable.apply_discover_dy_selector);
                    } else {
                        rbFeed.setSrc(R.drawable.apply_discover_selector);
                    }
                } else {
                    rbFeed.setSrc(R.drawable.apply_discover_selector);
                }
            } else {
                rbFeed.setSrc(R.drawable.apply_discover_selector);
            }
            // resetView after each icon change so the button redraws with the new source.
            rbFeed.resetView();
        } else if (campusTabConfigResult.data.showStatus == 2) {
            if (isDynamic) {
                if (2 == DynamicSkin.getTabType()) {
                    if (UserInfoStore.isStudent() && AppThemeManager.getInstance().showStTabTheme()
                            || AppThemeManager.getInstance().showTabTheme()) {
                        DynamicSkin.fillFeedStudentTad(this, rbFeed);
                    } else {
                        rbFeed.setAnimationPath(R.raw.apply_discover_live_selected, R.raw.apply_discover_live);
                    }
                } else if (1 == DynamicSkin.getTabType()) {
                    if (UserInfoStore.isStudent() && AppThemeManager.getInstance().showStTabTheme()
                            || AppThemeManager.getInstance().showTabTheme()) {
                        rbFeed.setSrc(R.drawable.apply_discover_dy_selector);
                    } else {
                        rbFeed.setAnimationPath(R.raw.apply_discover_live_selected, R.raw.apply_discover_live);
                    }
                } else {
                    rbFeed.setAnimationPath(R.raw.apply_discover_live_selected, R.raw.apply_discover_live);
                }
            } else {
                rbFeed.setAnimationPath(R.raw.apply_discover_live_selected, R.raw.apply_discover_live);
            }
            rbFeed.resetView();
        }
    }

    @Override public void onUpdateDiscoverTabRedPoint(boolean isShow) {
        initDiscoverBadgeView(isShow);
    }

    /**
     * Sets all four labels and the same pair of text color states, then picks the themed selectors
     * when active and the plain ones otherwise; the feed button also gets resetView so its icon
     * redraws.
     */
    private void updateCelebrate(boolean active) {
        rbPosition.setText(mPositionStr);
        rbFeed.setText(mFeedStr);
        rbMessage.setText(mMessageStr);
        rbMine.setText(mMineStr);
        DynamicSkin.addTextColorState("#ff6644", "#07132b", rbFeed);
        DynamicSkin.addTextColorState("#ff6644", "#07132b", rbPosition);
        DynamicSkin.addTextColorState("#ff6644", "#07132b", rbMessage);
        DynamicSkin.addTextColorState("#ff6644", "#07132b", rbMine);
        if (active) {
            rbFeed.setSrc(R.drawable.apply_discover_dy_selector);
            rbFeed.resetView();
            rbPosition.setSrc(R.drawable.apply_position_dy_selector);
            rbMessage.setSrc(R.drawable.apply_message_dy_selector);
            rbMine.setSrc(R.drawable.apply_my_dy_selector);
        } else {
            rbPosition.setSrc(R.drawable.apply_position_selector);
            rbMessage.setSrc(R.drawable.apply_message_selector);
            rbFeed.setSrc(R.drawable.apply_discover_selector);
            rbFeed.resetView();
            rbMine.setSrc(R.drawable.apply_my_selector);
        }
        // Forces the tab bar to redraw after the icons change.
        mTabRg.invalidate();
    }

    /**
     * Called by the theme manager. The Observable itself is the config data, so it is cast
     * directly and a null config ends the call. Tab type 0 uses plain icons, 2 takes every icon
     * from the server skin, and 1 uses themed icons only when a matching theme flag is on; other
     * types leave the tabs as they are.
     */
    @Override public void update(Observable observable, Object o) {
        Log.d("ws", "update: ");
        GetAppThemeConfigResult.Data config = (GetAppThemeConfigResult.Data) observable;
        if (null == config) {
            return;
        }
        if (DynamicSkin.getTabType() == 0) {
            updateCelebrate(false);
        } else if (2 == DynamicSkin.getTabType()) {
            DynamicSkin.fillTabDataFromServer(this, new TDRadioButton[] { rbPosition, rbMessage, rbFeed, rbMine });
        } else if (1 == DynamicSkin.getTabType()) {
            if (UserInfoStore.isStudent() && AppThemeManager.getInstance().showStTabTheme()) {
                updateCelebrate(true);
            } else if (AppThemeManager.getInstance().showTabTheme()) {
                updateCelebrate(true);
            } else {
                updateCelebrate(false);
            }
        }
    }

    /**
     * A new launch intent, for example a tapped notification while the activity is alive, is
     * handled the same way as in onCreate: splash closed, push extras handled, then the scheme.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // processPush and processScheme both read getIntent(), so they must see this intent.
        this.setIntent(intent); // 此处必须这样做，不然getIntent获得还是旧值
        try {
            closeSplashPage();
            processPush();
        } catch (Exception e) {
            LogUtil.e("TabHome onNewIntent Exception :: " + e.toString());
        }

        // Runs outside the try block, so a failure in push handling still lets the scheme be
        // processed.
        processScheme(); // 处理Scheme
    }

    // 关闭闪屏页面
    private void closeSplashPage() {
        AppProviderManager.getInstance().closeSplashPage();
    }

    /**
     * 添加监听关闭程序的接收器，以及简历相关的广播接收器
     */
    private void initResume() {
        // A failure here is only logged; mResumeCast may then stay null, which onDestroy
        // tolerates.
        try {
            IntentFilter if_Close = new IntentFilter();
            if_Close.addAction("tag_close_app");
            // The close-app broadcast is accepted only from senders holding the permission, and
            // makes mReceiverTab finish this activity.
            registerReceiver(mReceiverTab, if_Close, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
            registerResumeBroadCast();
        } catch (Exception e) {
            LogUtil.e("TabHome init Exception :: " + e.toString());
        }
    }

    /**
     * Everything is inside one try block; an exception leaves the later fields null and is only
     * logged.
     */
    private void initViews() {
        try {
            initRedTextView();
            rbPosition = (TDRadioButton) findViewById(R.id.rb_position);
            rbMessage = (TDRadioButton) findViewById(R.id.rb_letter);
            rbFeed = (TDRadioButton) findViewById(R.id.rb_wenda);
            // The feed button gets its own type value, unlike the other three buttons.
            rbFeed.setType(2);
            rbMine = (TDRadioButton) findViewById(R.id.rb_my);
            mTabRg = (LinearLayout) findViewById(R.id.tab_rg_menu);

            radioButtons.add(rbPosition);
            radioButtons.add(rbMessage);
            radioButtons.add(rbFeed);
            radioButtons.add(rbMine);

            //Fragment Tabs
            mTabHost = (MyFragmentTabHost) this.findViewById(android.R.id.tabhost);
            parent = (FrameLayout) findViewById(R.id.root_view);
            // The root layout takes the platform content id from here on.
            parent.setId(android.R.id.content);
            initTabHost();
            initEvents();
            // The tab-change listener is attached in initEvents after initTabHost's toTab(0), so
            // the initial tab is recorded here by hand.
            sCurrentTab = "0";
        } catch (Exception e) {
            LogUtil.e("TabHome initViews Exception :: " + e.toString());
        }
    }

    /**
     * Places the badges by hand over a four-way split of the screen width. With a 1080 px screen
     * and density 3, the step is 270. The message dot sits at 135 + 270 + 21 = 426 px from the
     * left, the discover dot at 540 + 135 + 21 = 696, and the mine dot at 810 + 135 + 18 = 963.
     * All of them sit 34 dp (102 px) from the bottom.
     */
    private void initRedTextView() {
        tvMsgRedPoint = findViewById(R.id.tvMsgRedPoint);
        tvMsgRedText = (LPRedPoint) findViewById(R.id.tvMsgRedText);
        mDiscoverBadgeView = findViewById(R.id.tvDiscoverRedPoint);
        myFragmentBadgeView = findViewById(R.id.tvMyRedPoint);
        int bottomMargin = dp2Px(34F);
        int leftMarginStep = ScreenUtils.getScreenWidth() / mFragments.length;
        // Reuses the existing FrameLayout params when the view has them; otherwise a new 10 by 10
        // dp box is created. Either way the margins below are applied to the same object.
        FrameLayout.LayoutParams redPointLp =
                tvMsgRedPoint.getLayoutParams() instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) tvMsgRedPoint.getLayoutParams()
                        : new FrameLayout.LayoutParams(dp2Px(10F), dp2Px(10F));
        redPointLp.leftMargin = leftMarginStep / 2 + leftMarginStep + dp2Px(7F);
        redPointLp.bottomMargin = bottomMargin;
        tvMsgRedPoint.setLayoutParams(redPointLp);
        FrameLayout.LayoutParams redTextLp =
                tvMsgRedText.getLayoutParams() instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) tvMsgRedText.getLayoutParams()
                        : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        redTextLp.leftMargin = leftMarginStep / 2 + leftMarginStep + dp2Px(5F);
        // The numeric badge sits a little lower than the dots (28 dp instead of 34) and closer to
        // the tab center (5 dp instead of 7).
        redTextLp.bottomMargin = dp2Px(28F);
        tvMsgRedText.setLayoutParams(redTextLp);

        FrameLayout.LayoutParams discoverRedPointLp =
                mDiscoverBadgeView.getLayoutParams() instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) mDiscoverBadgeView
                        .getLayoutParams() : new FrameLayout.LayoutParams(dp2Px(10F), dp2Px(10F));
        discoverRedPointLp.leftMargin = (leftMarginStep * 2) + leftMarginStep / 2 + dp2Px(7F);
        discoverRedPointLp.bottomMargin = bottomMargin;
        mDiscoverBadgeView.setLayoutParams(discoverRedPointLp);

        FrameLayout.LayoutParams myFragmentBadgeLp =
                myFragmentBadgeView.getLayoutParams() instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) myFragmentBadgeView
                        .getLayoutParams() : new FrameLayout.LayoutParams(dp2Px(10F), dp2Px(10F));
        myFragmentBadgeLp.leftMargin = (leftMarginStep * 3) + leftMarginStep / 2 + dp2Px(6F);
        myFragmentBadgeLp.bottomMargin = bottomMargin;
        myFragmentBadgeView.setLayoutParams(myFragmentBadgeLp);
    }

    /**
     * Tab ids are the strings "0" to "3", matching the button indices, sCurrentTab and isMsgTab.
     * Slot 2 is replaced by the class of the fragment the router returns for the discover path,
     * and slot 1 by the conversation fragment class from the IM provider. Because getTabFragments
     * returns the field itself, these writes change mFragments.
     */
    private void initTabHost() {
        // 给Tabhost关联一个FrameLayout
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // 加载fragment
        Class[] classes = getTabFragments();
        classes[2] = LPRouter.getInstance().getFragmentManager().getSupportFragment("/discover/lptd://lp/p/discoverHomeFragment").getClass();

        classes[1] = IMProviderManager.getInstance().getConversationFragment();
        for (int i = 0, len = classes.length; i < len; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(i + "").setIndicator(i + "");
            mTabHost.addTab(tabSpec, classes[i], null);
        }
        // 默认加载某个Tab
        toTab(0);
    }

    private void initEvents() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            // Keeps sCurrentTab in step with the host; entering the discover tab clears its badge.
            @Override public void onTabChanged(String tabId) {
                sCurrentTab = tabId;
                if (BaseUtils.equals(tabId, "2")) {
                    onUpdateDiscoverTabRedPoint(false);
                }
            }
        });

        // A tap on the position tab while it is already shown scrolls the position list to the
        // top; toTab(0) then does nothing, because the button is already checked.
        rbPosition.setOnClickListener(new OnDoubleClickListener() {
            @Override public void onDoubleClick(View v) {
            }

            @Override public void onSingleClick(View v) {
                if (mTabHost.getCurrentIndex() == 0) {
                    Fragment currentFragment = mTabHost.getCurrentFragment();
                    if (currentFragment instanceof MainPositionFragment) {
                        ((MainPositionFragment) currentFragment).scrollToTop();
                    }
                }
                toTab(0);
            }
        });
        // A double tap while a conversation fragment (matched by simple class name) is shown posts
        // an event asking it to scroll to the first unread message. A single tap first lets the
        // avatar cover animation finish, then switches to the message tab.
        rbMessage.setOnClickListener(new OnDoubleClickListener() {
            @Override public void onDoubleClick(View v) {
                final Fragment currentFragment = mTabHost.getCurrentFragment();
                if ("ConversationNewFragment".equals(currentFragment.getClass().getSimpleName()) || "ConversationTestFragment"
                        .equals(currentFragment.getClass().getSimpleName())) {
                    EventBus.getDefault().post(new BaseEvent("ConversationNewFragment", "scrollToUnreadMsgPosition"));
                }
            }

            @Override public void onSingleClick(View v) {
                rbMessage.playCoverEndAnim(new OnCompleteListener() {
                    @Override public void onComplete() {
                        toTab(1);
                    }
                });
            }
        });

        // A plain listener, so the feed tab has no double-tap handling; the surrounding calls only
        // report the click to instrumentation.
        rbFeed.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                toTab(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A double tap on the mine tab scrolls MyFragment back to the top; a single tap switches
        // to it.
        rbMine.setOnClickListener(new OnDoubleClickListener() {
            @Override public void onDoubleClick(View v) {
                final Fragment fragment = mTabHost.getCurrentFragment();
                if (fragment instanceof MyFragment) {
                    ((MyFragment) fragment).getBackTop();
                }
            }

            @Override public void onSingleClick(View v) {
                toTab(3);
            }
        });
    }

    /**
     * Adds a guide overlay over the whole root layout, positioned by the bottom bar's height.
     */
    public void showGuidRefreshResume() {
        final LPGuideLayout lpGuideLayout = new LPGuideLayout(this.getActivity());
        parent.addView(lpGuideLayout);
        // 等待mTabRg 渲染完成之后再获取 高度
        mTabRg.post(new Runnable() {
            @Override
            public void run() {
                lpGuideLayout.setGuideParam("my_fragment", mTabRg.getHeight());
            }
        });
    }

    /**
     * 处理推送过来的参数
     */
    private void initTabByPush() {
        // Exceptions are logged so a bad push payload cannot stop onCreate.
        try {
            processPush();
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
    }

    /**
     * push 新增初始化activity传递值
     */
    private void processPush() {
        // Reads push data from the current intent. The push_flag switch runs only when the extra
        // "from" is "push", and opens the matching screen or tab; unknown flags do nothing. The
        // jobCode and discover extras are checked for any intent, pushed or not. Any exception is
        // caught and printed.
        try {
            LPLog.d("push", "求职端  processPush()");

            if (null != getIntent()) {
                LPLog.d("push", "求职端  processPush()  null != getIntent()");
                if ("push".equals(getIntent().getStringExtra("from"))) {
                    LPLog.d("push", "求职端  push.equal(getIntent().getStringExtra)");
                    String push_flag = getIntent().getStringExtra("push_flag");
                    LPLog.d("push", "求职端  processPush()  push_flag==  " + push_flag);
                    if ("JOB_DETAIL".equals(push_flag)) {
                        String jk = getIntent().getStringExtra("jk");
                        // A missing job id arrives as 0.
                        long jobId = getIntent().getLongExtra("jid", 0);
                        JobDetailFragmentActivity.startSingleActivity(this, jobId, jk, null, "JOB_PUSH");
                    } else if ("UPDATE_RESUME".equals(push_flag)) {
                        SchemeUtils.startResumeHomeActivity();
                    } else if ("TONGDAO_XMS_TAG".equals(push_flag)) {
                        Intent intent = new Intent();
                        // Request code 201 makes onActivityResult refresh the message badge when
                        // this screen returns; the other secretary launches below use 20.
                        intent.setClass(mContext, TongDaoSecretaryActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 201);
                        IntentUtil.openActivityAnim((Activity) mContext);
                    } else if ("MESSAGE_PUSH_B_POSITION".equals(push_flag)) {
                        toTab(1);
                        rbMessage.setChecked(true);
                        Intent iee = new Intent();
                        iee.putExtra("secretary", getIntent().getIntExtra("secretary", 0));
                        iee.setClass(mContext, TongDaoSecretaryActivity.class);
                        ((Activity) mContext).startActivityForResult(iee, 20);
                        IntentUtil.openActivityAnim((Activity) mContext);
                    } else if ("MESSAGE_CENTRER_JOB_UNPASS".equals(push_flag)) {
                        toTab(1);
                        Intent ieee = new Intent();
                        ieee.setClass(mContext, TongDaoSecretaryActivity.class);
                        ((Activity) mContext).startActivityForResult(ieee, 20);
                        IntentUtil.openActivityAnim((Activity) mContext);
                    } else if ("MESSAGE_C2CJOB_TUIJIAN".equals(push_flag) || "MESSAGE_C2CJOB_RESUME".equals(push_flag)) {
                        toTab(1);
                        Intent iee = new Intent();
                        iee.setClass(mContext, TongDaoSecretaryActivity.class);
                        ((Activity) mContext).startActivityForResult(iee, 20);
                        IntentUtil.openActivityAnim((Activity) mContext);
                    } else if ("NEW_ZHUCE_FRIEND_PUSH_ID".equals(push_flag)) {
                        String userId = getIntent().getStringExtra("push_user_id");
                        String hrId = getIntent().getStringExtra("push_user_kind");
                        // Opens the profile only with a non-empty user id and a user kind other
                        // than "0"; a missing kind is null and passes the check.
                        if (!TextUtils.isEmpty(userId) && !"0".equals(hrId)) {
                            Utils.toHunterHomePage((Activity) mContext, userId, 20);
                        }
                    } else if ("MESSAGE_PUSH_RENZHENG_TAG".equals(push_flag)) {
                        LogUtil.e("pushmessage processPush MESSAGE_PUSH_RENZHENG_TAG 帮TA人认证技能标签的推送");
                        toTab(1);
                        Intent ieee = new Intent();
                        ieee.setClass(mContext, TongDaoSecretaryActivity.class);
                        ((Activity) mContext).startActivityForResult(ieee, 20);
                        IntentUtil.openActivityAnim((Activity) mContext);
                    } else if ("NOTIFICATION_VIEWRESUME_ID".equals(push_flag)) {
                        toTab(1);
                    } else if ("NOTIFICATION_HR_VIEWRESUME_ID".equals(push_flag)) toTab(1);
                    else if ("NOTIFICATION_SELVOLIA_YINGPIN_PROCESS_PUSH_ID".equals(push_flag)) {
                        // The job id defaults to 0 when the extra is missing.
                        Long jobId = 0L;
                        if (null != getIntent()) {
                            jobId = getIntent().getLongExtra("jobId", 0L);
                        }
                        Intent intent = new Intent(this, ApplyListActivityV427.class);
                        intent.putExtra("jobId", jobId);
                        this.startActivity(intent);
                        IntentUtil.openActivityAnim(this);
                    } else if ("NOTIFICATION_HR_YINGPIN_PROCESS_PUSH_ID".equals(push_flag)) {
                        Long jobId = 0L;
                        if (null != getIntent()) {
                            jobId = getIntent().getLongExtra("jobId", 0L);
                        }
                        Intent intent = new Intent(this, ApplyListActivityV427.class);
                        intent.putExtra("jobId", jobId);
                        this.startActivity(intent);
                        IntentUtil.openActivityAnim(this);
                    } else if ("NOTIFICATION_WEBVIEW".equals(push_flag)) {
                        Intent mmm = new Intent();
                        mmm.setClass(mContext, CommonWebViewActivity.class);
                        mmm.putExtra("redirectUrl", getIntent().getStringExtra("url"));
                        mContext.startActivity(mmm);
                        IntentUtil.openActivityAnim((Activity) mContext);
                    } else if ("APPLY_LIST".equals(push_flag)) {
                        ApplyListActivityV427.startApplyListActivity((Activity) mContext);
                    } else if ("NOTIFICATION_NEW_POSITION".equals(push_flag)) {
                        // Switches to the position tab only when a job type of 0 or more was sent;
                        // the default of -1 does nothing.
                        int jobtype = getIntent().getIntExtra("selectJobType", -1);
                        if (jobtype >= 0) {
                            toTab(0);
                        }
                    } else if ("ACTIVITY_CHAT".equals(push_flag)) {
                        Utils.toChatActivityFromIMPush(this, getIntent().getStringExtra("fromIMId"),
                                getIntent().getStringExtra("toImId"));
                    } else if ("INTERVIEW_DETAIL".equals(push_flag)) {
                        long interviewId = getIntent().getLongExtra("interview_id", 0L);
                        // With no interview id the method returns here and skips the jobCode and
                        // discover steps below; with an id, nothing further happens in this
                        // branch.
                        if (interviewId == 0) {
                            return;
                        }
                    } else if ("WHOSEEME_APPLYLIST".equals(push_flag)) {
                        ApplyListActivityV427.startApplyListActivity((Activity) mContext, 1);
                    } else if ("WHOSTOREME_APPLYLIST".equals(push_flag)) {
                        ApplyListActivityV427.startApplyListActivity((Activity) mContext, 2);
                    } else if ("INVITE_APPLY".equals(push_flag)) {
                        SchemeUtils.startInviteApplyActivity();
                    }
                }
                // Shows the position tab, then, 500 ms later, posts a recommend event carrying
                // jobCode and sortType (default 0). The delay puts the event after the tab switch
                // has been requested.
                if (getIntent().hasExtra("jobCode")) {
                    toTab(0);
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("jobCode", getIntent().getStringExtra("jobCode"));
                        jsonObject.put("sortType", getIntent().getIntExtra("sortType", 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            EventBus.getDefault().post(new BaseEvent("lptd://lp/p/recommend", jsonObject));
                        }
                    }, 500);
                }
                if (getIntent().hasExtra("discover")) {
                    // A missing index arrives as -1.
                    showDiscover(getIntent().getStringExtra("discover"),getIntent().getIntExtra("discover_show_index",-1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on the exact discover URI. The show index reaches the tab in two ways: as a bundle
     * argument when the host switches tabs, and in a posted event for subscribers.
     */
    private void showDiscover(String url,int discover_show_index) {
        if("lptd://lp/p/discover".equals(url)){//发现
            Bundle bundle = new Bundle();
            bundle.putInt("discover_show_index",discover_show_index);
            toTab(2,bundle);
            DiscoverRouterEvent discoverRouterEvent = new DiscoverRouterEvent();
            discoverRouterEvent.setShowIndex(discover_show_index);
            EventBus.getDefault().post(discoverRouterEvent);
        }
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Set before super.onResume so the flag is already true during the base class's resume
        // work.
        isOnResume = true;
        super.onResume();

        EventBus.getDefault().post(new CloseHireMainActivity());
        //更新红点角标
        presenter.updateTabRedPoint();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Fetches unread counts only while the bottom bar is visible.
     */
    @Override protected void networkRequestHook() {
        super.networkRequestHook();
        if (bottomIsVisible) {
            getResumeUnread();
        }
    }

    //初始化actionBar高度，透明状态下定位使用
    private void getActionBarHeight() {
        // Stores bar heights in global constants for layout code that positions views under a
        // transparent status bar: a fixed 48 dp action bar and the system status bar height.
        Constant.ACTION_BAR_HEIGHT = Utils.dip2px(this, 48F);
        Constant.STATUS_BAR_HEIGHT = getStatusBarHeight();
    }

    /**
     * Looks up the platform status_bar_height dimension; returns 0 when the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The activity is registered as a click listener, but here clicks are only reported to
     * instrumentation.
     */
    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Back never finishes this activity. On tabs 1 to 3 it sends the user to the home screen; on
     * tab 0 it does so only while the bottom bar is visible, and otherwise the key is simply
     * consumed. Before the tab host exists, every key is consumed. Other keys go to the default
     * handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (mTabHost == null) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTabHost.getCurrentTab() != 0) {
                quitApp();
            } else if (bottomIsVisible) {
                quitApp();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 点击back键，回到系统桌面
     */
    private void quitApp() {
        // Starts the launcher in a new task, so this task keeps running in the background instead
        // of being destroyed.
        try {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(homeIntent);
        } catch (Exception e) {
            LogUtil.e("quitApp Exception :: " + e.toString());
        }
    }

    @Override public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Releases what onCreate registered: the observer, the EventBus subscription, the cached badge
     * data, three receivers, the presenter's view, the static back reference and the app-state
     * listener. Each unregister is wrapped on its own, because unregisterReceiver throws for a
     * receiver that was never registered, and one failure must not skip the rest.
     */
    @Override protected void onDestroy() {
        ApplyLogUtils.i("TabHomeFragmentActivity：onDestroy");

        AppThemeManager.getInstance().delOb(this);
        EventBus.getDefault().unregister(this);
        // 清空角标数据
        RedPointModel.MessageInstance.centerModel.clear();
        try {
            unregisterReceiver(mReceiverTab);
        } catch (Exception e) {
            LogUtil.e("unregisterReceiver Exception :: " + e.toString());
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
        try {
            unregisterReceiver(mResumeCast);
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }

        //移除页面，避免监听中出现空指向异常
        presenter.onPresenterDestroy();

        AdapterDataGlobal.tabHomeAct = null;
        try {
            super.onDestroy();
        } catch (Exception e) {
            LogUtil.e("onDestroy Exception :: " + e.toString());
        }
        // Removed after super.onDestroy, which is itself guarded so that this step still runs if
        // it throws.
        LPActivityStackManager.getInstance().removeAppStateChangeListener(appStateChangeListener);

    }

    /**
     * 将结果转发给当前的Fragment
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tab host must already exist here, since the current fragment is read from it.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = mTabHost.getCurrentFragment();
        if(fragment!=null ){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // 201 is the request code used when processPush opens the secretary screen for
        // TONGDAO_XMS_TAG.
        if (201 == requestCode) {
            getLetterCount(); //更新消息红点角标
        }
    }

    /**
     * 获取红点等数目
     */
    private void getResumeUnread() {
        // The condition reduces to "the current fragment is not a MyFragment" (null included), so
        // the MY counts are requested for any other tab. The CONNECTION_NORMAL counts are
        // requested only when no fragment is current.
        Fragment fragment = mTabHost.getCurrentFragment();
        if ((fragment != null && !(fragment instanceof MyFragment)) || fragment == null) {
            RedPointModel.MessageInstance.centerModel.doConnectionRequest(this, ModelType.MY);
        }

        if (fragment == null) {
            RedPointModel.MessageInstance.centerModel.doConnectionRequest(this, ModelType.CONNECTION_NORMAL);
        }
    }

    private void getLetterCount() {
        getResumeUnread();
    }

    /**
     * Finishes this activity when the permission-guarded close-app broadcast arrives.
     */
    private BroadcastReceiver mReceiverTab = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            try {
                if ("tag_close_app".equals(intent.getAction())) {
                    finish();
                }
            } catch (Exception e) {
                LogUtil.e("TabHome BroadcastReceiver Exception :: " + e.toString());
            }
        }
    };


    /**
     * Rounds to the nearest pixel. At density 2.625, 10 dp is 26.25 + 0.5 = 26.75, truncated to 26
     * px.
     */
    private int dp2Px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Does not call super, so nothing, fragment state included, is written to the bundle.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 切换到指定位置的Tab
     *
     * @param index tab的位置
     */
    public void setCurrentByTab(int index) {
        toTab(index);
    }

    /**
     * Returns "0" to "3"; the value is static and outlives this instance.
     */
    public static String getCurrentTab() {
        return sCurrentTab;
    }

    public static boolean isOnResume() {
        return isOnResume;
    }

    /**
     * 需要Fragment的顺序与当前继承RadioButton的顺序保持统一
     */
    private Class[] getTabFragments() {
        // Returns the field array itself, not a copy, so callers that write into it change
        // mFragments.
        return mFragments;
    }

    /**
     * 注册简历相关的广播
     */
    private void registerResumeBroadCast() {
        // Only broadcasts for this one refresh action, from senders holding the permission, reach
        // the receiver.
        IntentFilter intentFilter = new IntentFilter("com.calrero.refresh.action");
        mResumeCast = new ResumeBroadCast(this);
        registerReceiver(mResumeCast, intentFilter, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
    }

    /**
     * 简历相关的广播接收，按需打开发送邮件页面
     */
    class ResumeBroadCast extends BroadcastReceiver {
        /**
         * The activity used to start the mail screen.
         */
        private final Activity activity;

        public ResumeBroadCast(Activity this_) {
            this.activity = this_;
        }

        /**
         * Opens the mail screen only when the boolean extra is true. The current user's id, job
         * title and name come from Global; the resume id comes from the string extra and may be
         * null.
         */
        @Override public void onReceive(Context context, Intent intent) {
            String resumeid = intent.getStringExtra("flag_string_data");

            boolean open = intent.getBooleanExtra("flag_boolean_data", false);
            if (open && activity != null) {
                Intent i = new Intent(activity, SendMailActivity.class);
                i.putExtra("replyuserid", Global.getDynamicUserId());
                i.putExtra("jobTitle", Global.getUserJobTitle());
                i.putExtra("name", Global.getUserName());
                i.putExtra("resumeId", resumeid);
                activity.startActivity(i);
            }
        }
    }

    /**
     * 消息数变化的广播接收器
     */
    public class Receiver extends BroadcastReceiver {
        /**
         * Only these four actions trigger a badge refresh; the other actions registered in
         * initBroadcastReceiver are received and ignored.
         */
        @Override public void onReceive(Context context, Intent intent) {
            if ("CHANGE_MESSAGE_TOTAL".equals(intent.getAction())) {
                getLetterCount();
            } else if ("NOTIFICATION_MESSAGE_ID".equals(intent.getAction())) {
                getLetterCount();
            } else if ("NOTIFICATION_COMPANY_MESSAGE_ID".equals(intent.getAction())) {
                getLetterCount();
            } else if ("NOTIFICATION_C_TO_C_MESSAGE_PUSH_ID".equals(intent.getAction())) {
                getLetterCount();
            }
        }
    }

    // ==========================================================================
    // 以下是可供外部调用的Public方法
    // ==========================================================================

    /**
     * @param checkId tab的ID
     */
    public void toTab(int checkId) {
        toTab(checkId, null);
    }

    /**
     * Ignores any index outside 0 to 3. When the button is already checked, nothing happens at
     * all, so repeated taps do not reload the tab. Otherwise tabs 0 and 3 get light status bar
     * icons and tabs 1 and 2 dark ones, and the bundle, when given, goes to the fragment through
     * the host.
     */
    public void toTab(int checkId, Bundle bundle) {
        if (checkId != 0 && checkId != 1 && checkId != 2 && checkId != 3) {
            return;
        }
        if (setTabButtonCheck(checkId)) {
            StatusBarCompat.setLightStatusBar(getWindow(), 3 == checkId || checkId == 0 ? false : true);
            if (null == bundle) {
                mTabHost.setCurrentTab(checkId);
            } else {
                mTabHost.setCurrentTab(checkId, bundle);
            }
            /*非渲染操作，要放到mTabHost.setCurrentTab耗时操作(绘制UI)后面执行，否则页面会卡一段时间.*/
            if (checkId == 2) {
                // Reaching the discover tab posts a click event for its main page.
                EventBus.getDefault().post(new BaseEvent("discover_get_news_main_page_click"));
            }
        }
    }

    @Override public boolean isIgnore() {
        return true;
    }

    /**
     * Returns false when the target is already checked. Otherwise it checks exactly one button,
     * the one at selectIndex, and returns true, which tells toTab to switch the host.
     */
    private boolean setTabButtonCheck(int selectIndex) {
        if (radioButtons.get(selectIndex).isChecked()) {
            return false; // 无需再点击，直接返回
        }

        for (int i = 0; i < radioButtons.size(); i++) {
            radioButtons.get(i).setChecked(i == selectIndex);
        }
        return true;
    }

    /**
     * Sets the four labels, then asks the presenter for the campus tab config; its answer arrives
     * in onCampusTabConfig and redraws the discover icon.
     */
    private void setFootStyleForDefault() {
        mPositionStr = UserInfoStore.isStudent() ? "校园" : "职位";

        rbPosition.setText(mPositionStr);
        rbMessage.setText(mMessageStr);
        rbMine.setText(mMineStr);
        rbFeed.setText(mFeedStr);
        presenter.updateCampusTabConfig();
    }

    /**
     * Unread counts are kept by the presenter; these only pass them through.
     */
    public int getIMUnreadCount() {
        return presenter.getIMUnreadCount();
    }

    public int getNonIMUnreadCount() {
        return presenter.getNonIMUnreadCount();
    }

    /**
     * Compares against the string id held in sCurrentTab.
     */
    private boolean isMsgTab() {
        return "1".equals(sCurrentTab);
    }
    // ==========================================================================
    // 以下是与Scheme有关的工作
    // ==========================================================================

    public void processScheme() {
        // Two independent paths: a VIEW intent has its data URI mapped to a tab, and any intent
        // carrying openWindowUrl is sent to the router, whatever its action.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        Uri data = null;
        if (Intent.ACTION_VIEW.equals(action)) {
            data = intent.getData();
            toProcessScheme(data);
        }
        //处理支持老版本的代码
        String openWindowUrl = intent.getStringExtra("openWindowUrl");
        if (!TextUtils.isEmpty(openWindowUrl)) {
            ApplyProviderManager.getInstance().dispatchRouter(getActivity(), openWindowUrl);
        }
    }

    /**
     * Only old-style scheme URIs are mapped, by their last path segment: 1 gives tab 0, 2 gives
     * tab 1, 3 gives tab 2 and 5 gives tab 3. For example, a URI ending in "/3" opens discover.
     * Any other segment, such as "4", is ignored.
     */
    private void toProcessScheme(Uri data) {
        if (null == data) { // 判空
            return;
        }
        String lLSnap = data.getLastPathSegment();
        if (TextUtils.isEmpty(lLSnap)) {
            return;
        }
        if (!RouterManager.isOldScheme(data)) {
            return;
        }
        if ("1".equals(lLSnap)) {
            toTab(0);
        } else if ("2".equals(lLSnap)) {
            toTab(1);
        } else if ("3".equals(lLSnap)) {
            toTab(2);
        } else if ("5".equals(lLSnap)) {
            toTab(3);
        }
    }

    /**
     * eventbus 关闭首页
     *
     * @param event
     */
    public void onEventMainThread(CloseHomePageEvent event) {
        // Finishes only when the app kind is 2.
        if (Global.getAppKind() == 2) {
            finish();
        }
    }

    /**
     * Maps event keys to tabs; FEED_TAB and CONNECTION_TAB both lead to tab 2, and unknown keys
     * are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if ("POSITION_TAB".equals(event.getKey())) {
            toTab(0);
        } else if ("LETTER_TAB".equals(event.getKey())) {
            toTab(1);
        } else if ("FEED_TAB".equals(event.getKey())) {
            toTab(2);
        } else if ("CONNECTION_TAB".equals(event.getKey())) {
            toTab(2);
        } else if ("MINE_TAB".equals(event.getKey())) {
            toTab(3);
        }
    }

    /**
     * After a role switch the cached theme is dropped before reloading, so the old role's skin is
     * not reused; the campus config is requested again as well.
     */
    public void onEventMainThread(ApplyRoleSwitchSuccessEvent event) {
        AppThemeManager.getInstance().clearCacheAndDisk();
        AppThemeManager.getInstance().updateConfig();
        presenter.updateCampusTabConfig();
    }

    public void onEventMainThread(ChangeWorldCupSkinEvent event) {
        if (null == event) {
            return;
        }
        // A value of -999 in either version turns the skin off: plain icons are restored, and the
        // discover tab is redrawn from the last stored config with themes ignored. A null stored
        // config is drawn like showStatus 0.
        int appTabVersion = event.getAppTabVersion();
        int stTabVersion = event.getStTabVersion();
        if ( -999 == appTabVersion || -999 == stTabVersion) {
            updateCelebrate(false);
            dyFind(campusTabConfigResult,false);
        }
    }
}
