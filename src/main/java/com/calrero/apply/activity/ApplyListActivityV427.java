/*
 * Shows a user's job applications as pager tabs inside a status frame, with an optional tip banner
 * and a title-bar entry. initParam reads the starting tab and job id from the intent and creates
 * the presenter. initData then asks the presenter for tabs, the title tip and the
 * online-application flag, and those results are handled by setTab, applyJobTitleTipResult and
 * onMyOnlineApplicationExit. setTab builds a four-fragment pager adapter and binds an indicator to
 * it. The status frame's reload listener reruns initData, and the lifecycle overrides wrap their
 * super calls in NBS instrumentation calls.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.fragment.ApplyListFragmentV427;
import com.calrero.apply.inter.presenter.ApplyListActivityPresenter;
import com.calrero.apply.inter.view.IApplyListActivityView;
import com.calrero.apply.net.result.ApplyJobTitleTipsResult;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.LPMineTipLayout;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.manager.NoticeManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.indicator.PublicIndicatorAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * Implements IApplyListActivityView so the presenter created in initParam can push tab, tip and
 * title-bar results back into this activity.
 */
public class ApplyListActivityV427 extends BaseActivity implements IApplyListActivityView {

    private MagicIndicator magicIndicator;
    private PublicIndicatorAdapter mPublicIndicatorAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Starting tab index, read from the "tabIndex" extra with a default of 0, and applied to the
     * pager only at the end of initTab.
     */
    public int mPosition = 0;
    /**
     * Job id from the "jobId" extra, defaulting to 0; only the first tab's fragment receives it.
     */
    public long mJobId = 0;
    private ViewPager mViewPager;
    /**
     * These four fragments are created once, in the ApplyListAdapter constructor; its null checks
     * make any later adapter reuse the same instances.
     */
    public ApplyListFragmentV427 applyAllListFragment;
    public ApplyListFragmentV427 applyViewedListFragment;
    public ApplyListFragmentV427 applyReservedListFragment;
    public ApplyListFragmentV427 applyInterviewedListFragment;
    private LPStatusFrameLayout lpStatusViewParent;
    private LPMineTipLayout mLPTip;
    private ApplyListActivityPresenter presenter;

    @Override
    protected CharSequence onPageTitle() {
        return getString(R.string.apply_list_title);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.apply_activity_apply_list_v427;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lpStatusViewParent = findViewById(R.id.lp_status_view_parent);
        lpStatusViewParent.setBuilder(new LPStatusFrameLayout.Builder()
                .setReloadListener(IDListener));
        magicIndicator = (MagicIndicator) findViewById(R.id.pager_select);
        mViewPager = findViewById(R.id.vp_apply);
        // With a limit of 4 and four tabs, no page is ever more than three away from the current
        // one, so every fragment stays alive after its first load.
        mViewPager.setOffscreenPageLimit(4);
        mLPTip = findViewById(R.id.lp_tip);
        mLPTip.setCanShow(true);
    }

    @Override
    protected void initParam() {
        // Missing extras fall back to tab 0 and job id 0.
        if (null != getIntent()) {
            mPosition = getIntent().getIntExtra("tabIndex", 0);
            mJobId = getIntent().getLongExtra("jobId", 0);
        }
        // The presenter is created only once, so running initParam again keeps the existing
        // instance.
        if (presenter == null) {
            presenter = new ApplyListActivityPresenter(this, this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These three requests fire in this order every time initData runs, including reloads from
        // the status frame.
        presenter.getTabs();
        presenter.getJobTitleTips();
        presenter.checkApplicationListExit();
        showNotificationPermissionDialog();
        // The content view is shown right away without waiting for the tabs; setTab switches to
        // the error view if the list comes back empty.
        lpStatusViewParent.showContentView();
        TDAnalyticsUtils.addLogRequest("P000000103");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Checked on every resume, so the market dialog can appear whenever the user returns to
        // this screen.
        if (Global.isNeedToMarketComment())
            LPAlert.showToMarketDialogFragment(getSupportFragmentManager());
        TDAnalyticsUtils.addLogRequest("P000017530");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void setTab(List<NameCodeBean> tabs) {
        // An empty tab list leaves the error view showing, and its reload button calls initData
        // again.
        if (!ListUtils.isEmpty(tabs)) {
            initTab(tabs);
        } else {
            lpStatusViewParent.showErrorView();
        }
    }

    @Override
    public void applyJobTitleTipResult(ApplyJobTitleTipsResult applyJobTitleTipsResult) {
        // The banner is shown only when the result, its data, a title and a link are all present;
        // otherwise it is hidden, while subTitle and button stay optional.
        if (applyJobTitleTipsResult != null && applyJobTitleTipsResult.data != null && !TextUtils.isEmpty(applyJobTitleTipsResult.data.title) && !TextUtils.isEmpty(applyJobTitleTipsResult.data.link)) {
            showTitleTip(applyJobTitleTipsResult);
        } else {
            mLPTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMyOnlineApplicationExit(boolean operateExit) {
        // The click listener is attached in both cases, but only opens the list when operateExit is true.
        titleBar.setRightText(operateExit ? "我的网申" : "");
        // Each call replaces the previous listener, so the flag from the most recent call decides
        // what a click does.
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed, so the click handling below
                // still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (operateExit) {
                    SchemeUtils.startMyOnlineApplicationListActivity();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The constructor reads entries 0 to 3, so the tab list must hold at least four items; getItem
     * maps positions 0 to 3 onto the four fragments in that order.
     */
    public class ApplyListAdapter extends FragmentPagerAdapter {
        List<NameCodeBean> propertyList;

        public ApplyListAdapter(FragmentManager fm, List<NameCodeBean> propertyList) {
            super(fm);
            this.propertyList = propertyList;

            if (applyAllListFragment == null) {
                // Only the first tab is created with mJobId; the other three receive just their
                // tab code.
                applyAllListFragment = ApplyListFragmentV427.newInstance(propertyList.get(0).getCode(), mJobId);
            }
            if (applyViewedListFragment == null) {
                applyViewedListFragment = ApplyListFragmentV427.newInstance(propertyList.get(1).getCode());
            }
            if (applyReservedListFragment == null) {
                applyReservedListFragment = ApplyListFragmentV427.newInstance(propertyList.get(2).getCode());
            }
            if (applyInterviewedListFragment == null) {
                applyInterviewedListFragment = ApplyListFragmentV427.newInstance(propertyList.get(3).getCode());
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return applyAllListFragment;
                case 1:
                    return applyViewedListFragment;
                case 2:
                    return applyReservedListFragment;
                case 3:
                    return applyInterviewedListFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // The page count follows the tab list size, and the indicator titles come from the
            // same list.
            return propertyList.size();
        }

    }

    /**
     * All three reload paths rerun initData(null), which refetches the tabs, the tip and the flag
     * and shows the content view again.
     */
    IDefaultReloadListener IDListener = new IDefaultReloadListener() {
        @Override
        public void onNoNetReload(View view) {
            initData(null);
        }

        @Override
        public void onNoDataReload(View view) {
            initData(null);
        }

        @Override
        public void onErrorReload(View view) {
            initData(null);
        }
    };

    /**
     * 初始化tab列表
     *
     * @param propertyList
     */
    private void initTab(final List<NameCodeBean> propertyList) {
        // A new adapter is built on each call, but the fragment fields keep the instances that
        // already exist.
        mViewPager.setAdapter(new ApplyListAdapter(getSupportFragmentManager(), propertyList));
        // Indicator titles follow the same order as the pager pages, so clicking title pos selects
        // page pos and logs the same event that onResume logs.
        mPublicIndicatorAdapter = new PublicIndicatorAdapter().setData(BaseUtils.getNameListFromNameCodeList(propertyList))
                .setOnItemClickListener(new PublicIndicatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        mViewPager.setCurrentItem(pos);
                        TDAnalyticsUtils.addLogRequest("P000017530");
                    }
                });
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mPublicIndicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's selection and scroll position in step with the pager.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // This runs after the adapter is set, so the tab index from the intent takes effect;
        // ViewPager clamps an index beyond the page count to the last page.
        mViewPager.setCurrentItem(mPosition);
    }

    private void showTitleTip(final ApplyJobTitleTipsResult applyJobTitleTipsResult) {
        mLPTip.setVisibility(View.VISIBLE);
        mLPTip.setTipText(applyJobTitleTipsResult.data.title);
        // If the subtitle is empty, the sub-text view is hidden and the layout is reset; otherwise
        // the subtitle is shown.
        if (TextUtils.isEmpty(applyJobTitleTipsResult.data.subTitle)) {
            mLPTip.setTipSubTextViewVisible(false);
            mLPTip.resetLayout();
        } else {
            mLPTip.setTipSubTextViewVisible(true);
            mLPTip.setSubTipText(applyJobTitleTipsResult.data.subTitle);
        }
        mLPTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // After routing to the link, the banner is hidden until a later
                // applyJobTitleTipResult shows it again.
                SchemeUtils.routerManagerJumpTo(applyJobTitleTipsResult.data.link, getActivity());
                mLPTip.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLPTip.setTipRightText(applyJobTitleTipsResult.data.button);
        // Registers exposure tracking on the banner, keyed by its title.
        TDAnalyticsUtils.enableExposure(mLPTip, BaseUtils.getQuickMap("pop_text", applyJobTitleTipsResult.data.title));
    }

    /**
     * Rate-limited through Global using the "applyListNotification" key and the value 7. An empty
     * result from checkIsTimeToShow ends the method. The returned value is saved only when a
     * dialog actually opens: mode 1 when the system notification permission is missing, and mode 2
     * when the permission is granted but NoticeManager reports push turned off.
     */
    public void showNotificationPermissionDialog() {
        String lastShowTime = Global.checkIsTimeToShow("applyListNotification", 7);
        if (TextUtils.isEmpty(lastShowTime)) {
            return;
        }
        if (!BaseUtils.hasNotificationPermission()) {
            Global.putLastShowTime("applyListNotification", lastShowTime);
            Utils.OpenNotificationPermissionDialog(this, 1);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!NoticeManager.getInstance().isOpenPush()) {
            Global.putLastShowTime("applyListNotification", lastShowTime);
            Utils.OpenNotificationPermissionDialog(getActivity(), 2);
        }
    }

    /**
     * Opens on tab 0 with no "jobId" extra, so mJobId stays 0.
     */
    public static void startApplyListActivity(Activity activity) {
        startApplyListActivity(activity, 0);
    }

    public static void startApplyListActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, ApplyListActivityV427.class);
        intent.putExtra("tabIndex", tabIndex);
        activity.startActivity(intent);
        // The transition animation is applied after startActivity.
        IntentUtil.openActivityAnim(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end mark is recorded after it, so
        // the measured span covers the base class setup.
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
        // Each begin/end pair brackets the super call so the instrumentation times just that
        // lifecycle step.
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
        // The stop is reported before super.onStop, and no end call follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
