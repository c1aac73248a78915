/*
 * Shows the applicant management screen for one job. Three pages (visitors, chats, applications)
 * sit in a ViewPager driven by a tab navigator, and the tab labels carry counts fetched from the
 * job-manage-info endpoint. Launch extras give the title, job id, job kind and an optional
 * starting tab, and initView reads them before building the pages because each page gets the id
 * and kind in its own Bundle. The filter label shows only on the third page: picking an option
 * stores it in index, restyles the label and posts a JobDeliverFilterEvent over EventBus. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.event.JobDeliverFilterEvent;
import com.calrero.recruit.fragment.JobDeliverFilterFragment;
import com.calrero.recruit.fragment.JobDeliverManagerApplyFragment;
import com.calrero.recruit.fragment.JobDeliverManagerBaseFragment;
import com.calrero.recruit.fragment.JobDeliverManagerChatFragment;
import com.calrero.recruit.fragment.JobDeliverManagerVisitorsFragment;
import com.calrero.recruit.net.param.JobManagerParam;
import com.calrero.recruit.net.result.JobManagerResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.JobDeliverManagerNavigator;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobDeliverManagerActivity extends BaseActivityV2 {
    /**
     * Intent extra keys, written by both startActivity overloads and read back in initView.
     */
    private static final String TITLE = "TITLE";
    private static final String JOB_ID = "JOB_ID";
    private static final String JOB_KIND = "JOB_KIND";
    private static final String JOB_TAB = "JOB_TAB";
    public NBSTraceUnit _nbs_trace;
    private TextView mCount1;
    private TextView mCount2;
    private TextView mCount3;
    private TextView mFilter;
    private TextView mTitle;
    private JobDeliverManagerNavigator mNavigator;
    /**
     * Page to open first; it defaults to 2, the applications page, which is the only page that
     * shows the filter label.
     */
    private int mTab = 2;
    private long mJobId;
    private String mJobKind;
    /**
     * Chosen filter option, or -1 for none; updateFilterView treats any value of 0 or more as one
     * active filter, and getSelectIndex hands it to the filter dialog so its current choice is
     * preselected.
     */
    private int index = -1;

    /**
     * Opens the screen without a tab extra, so initView falls back to tab 2.
     */
    public static void startActivity(Context context, String title, long jobId, String jobKind) {
        Intent intent = new Intent(context, JobDeliverManagerActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(JOB_ID, jobId);
        intent.putExtra(JOB_KIND, jobKind);
        context.startActivity(intent);
    }

    //跳转到某个tab
    public static void startActivity(Context context, String title, long jobId, String jobKind, int mTab) {
        // Same as the shorter overload but also stores the starting page; a value not below the
        // page count is reset to 0 by initSelectViewPager, so a tab of 3 with three pages opens
        // page 0.
        Intent intent = new Intent(context, JobDeliverManagerActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(JOB_ID, jobId);
        intent.putExtra(JOB_KIND, jobKind);
        intent.putExtra(JOB_TAB, mTab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_job_deliver_manager);
        // Registration here is undone in onDestroy; initView must run before initData because
        // initData writes into mTitle and mNavigator, which initView creates.
        EventBus.getDefault().register(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        String title = getIntent().getStringExtra(TITLE);
        mTitle.setText(title);
        // Asynchronous request: the title from the intent shows first and is replaced by the job
        // name from the response only when jobInfo is present.
        new ENet<JobManagerResult>(getActivity())
                .url("/api/com.calrero.job.zzapp.get-job-manage-info")
                .param(new JobManagerParam(mJobId, mJobKind))
                .doRequest(new INet.RequestCallBack<JobManagerResult>() {
                    @Override
                    public void onSuccess(JobManagerResult result) {
                        if (result.data != null) {
                            Map<String, String> map = result.data.statistics;
                            if (map != null) {
                                // Label order must match the page order in MyAdapter (views,
                                // chats, applications at positions 0, 1 and 2).
                                List<String> strings = new ArrayList<>();
                                strings.add("浏览 " + map.get("viewCntStr"));
                                strings.add("沟通 " + map.get("chatCntStr"));
                                strings.add("投递 " + map.get("applyCntStr"));
                                mNavigator.setDatas(strings);
                            }
                            JobManagerResult.JobManageForm2 form2 = result.data.jobInfo;
                            if (form2 != null) {
                                mTitle.setText(form2.jobName);
                            }
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                    }

                });
        // Runs right after the request is queued, not after it returns; with index still -1 it
        // puts the label in its plain, no-filter state.
        updateFilterView(index);
    }

    private void initView() {
        // Extras are read before MyAdapter is built below, since getBundle copies mJobId and
        // mJobKind into every page; a missing id reads as 0.
        mJobId = getIntent().getLongExtra(JOB_ID, 0);
        mTab = getIntent().getIntExtra(JOB_TAB, 2);
        mJobKind = getIntent().getStringExtra(JOB_KIND);
        mTitle = findViewById(R.id.title);
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        mNavigator = new JobDeliverManagerNavigator(getActivity());
        indicator.setNavigator(mNavigator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them or
        // drop their loaded lists.
        viewPager.setOffscreenPageLimit(3);
        mNavigator.setViewPager(viewPager);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        ViewPagerHelper.bind(indicator, viewPager);
        mCount1 = findViewById(R.id.count_1);
        mCount2 = findViewById(R.id.count_2);
        mCount3 = findViewById(R.id.count_3);
        mFilter = findViewById(R.id.tv_filter);
        // Initial visibility follows the requested tab before any clamping; an out-of-range tab is
        // not 2, so the label is hidden, which matches the page 0 it falls back to.
        if (mTab == 2) {
            mFilter.setVisibility(View.VISIBLE);
        } else {
            mFilter.setVisibility(View.GONE);
        }
        // Highlights the count under the selected page and shows the filter label only on page 2;
        // it is registered before initSelectViewPager so the jump to the starting page goes
        // through the same listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                if (position == 0) {
                    mCount1.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
                    mCount2.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
                    mCount3.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
                    mFilter.setVisibility(View.GONE);
                } else if (position == 1) {
                    mCount1.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
                    mCount2.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
                    mCount3.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
                    mFilter.setVisibility(View.GONE);
                } else if (position == 2) {
                    mCount1.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
                    mCount2.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
                    mCount3.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
                    mFilter.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        initSelectViewPager(viewPager);
        mFilter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The dialog gets a fresh Bundle holding the current index so it opens on the
                // current choice.
                JobDeliverFilterFragment fragment = new JobDeliverFilterFragment(getSelectIndex());
                fragment.setListener(new JobDeliverFilterFragment.CallBackListener() {
                    @Override
                    public void confirm(int which) {
                        // Stored first because updateFilterView and later dialogs read index, and
                        // the posted event carries the same value to subscribers.
                        index = which;
                        updateFilterView(index);
                        EventBus.getDefault().post(new JobDeliverFilterEvent(which));
                    }
                });
                fragment.show(fragmentManager, JobDeliverFilterFragment.class.getSimpleName());
            }
        });
    }


    private void updateFilterView(int index) {
        // Any chosen option shows as a count of one in blue with the blue arrow; -1 restores the
        // neutral text and arrow.
        if (index >= 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.job_deliver_filter_arrow_down_blue);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the arrow would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mFilter.setCompoundDrawables(null, null, drawable, null);
            mFilter.setText("筛选 1 ");
            mFilter.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.job_deliver_filter_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mFilter.setCompoundDrawables(null, null, drawable, null);
            mFilter.setText("筛选");
            mFilter.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
        }
    }


    private void initSelectViewPager(ViewPager viewPager) {
        // The navigator's adapter supplies the page count; without an adapter, 3 is assumed.
        CommonNavigatorAdapter adapter = mNavigator.getAdapter();
        int size = 3;
        if (adapter != null) {
            size = adapter.getCount();
        }
        if (mTab >= size) {
            mTab = 0;
        }
        // Page 0 is already current after setAdapter, so only other pages need a jump.
        if (mTab != 0) {
            viewPager.setCurrentItem(mTab);
        }
    }

    private Bundle getBundle() {
        // A new Bundle per call, so each page gets its own arguments under the keys jobId and
        // jobKind.
        Bundle bundle = new Bundle();
        bundle.putLong("jobId", mJobId);
        bundle.putString("jobKind", mJobKind);
        return bundle;
    }

    private Bundle getSelectIndex() {
        Bundle bundle = new Bundle();
        bundle.putInt("selectIndex", index);
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass call with tracing hooks;
        // begin hooks run before super and end hooks after, so they bracket the superclass work.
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


    private class MyAdapter extends FragmentPagerAdapter {
        /**
         * Pages are created once, in this order, when the adapter is built; positions here line up
         * with the tab labels and with the count views mCount1 to mCount3.
         */
        private List<JobDeliverManagerBaseFragment> mFragments = new ArrayList<>();

        MyAdapter(FragmentManager fm) {
            super(fm);
            mFragments.add(new JobDeliverManagerVisitorsFragment(getBundle()));
            mFragments.add(new JobDeliverManagerChatFragment(getBundle()));
            mFragments.add(new JobDeliverManagerApplyFragment(getBundle()));
        }

        @Override
        public JobDeliverManagerBaseFragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when it has no fragment for that
            // position, and this always hands back the same prebuilt instance.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }
}
