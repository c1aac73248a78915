/*
 * Hosts two order-list fragments, ongoing and completed, in a ViewPager with a MagicIndicator tab
 * bar. Whenever the user switches to a page, that page's fragment is told to refresh its data.
 * MyAdapter serves fragments from mFragments and writes back the instance the FragmentManager
 * actually returns, so refreshData reaches the attached fragment even when the manager restores
 * existing ones.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BICompletedOrderListFragment;
import com.calrero.recruit.fragment.BIOngoingOrderListFragment;
import com.calrero.recruit.fragment.BIOrderListBaseFragment;
import com.calrero.recruit.widget.BIOrderIndicatorCommonNavigator;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
public class BIOrderListActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;
    /**
     * List order is page order: index 0 is ongoing and index 1 is completed.
     */
    private List<BIOrderListBaseFragment> mFragments;
    private ViewPager mViewPager;
    /**
     * The page listener reads this field; it is assigned in initData before any page change can
     * fire.
     */
    private MyAdapter mMyAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_background_investigation_order_list);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.body);
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.indicator);
        BIOrderIndicatorCommonNavigator commonNavigator = new BIOrderIndicatorCommonNavigator(this);
        // The navigator and ViewPagerHelper.bind keep the tab bar and the pager in step in both
        // directions.
        commonNavigator.setViewPager(mViewPager);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Setting the adapter does not fire onPageSelected for the initial page, so only
                // switching to a page triggers this refresh.
                super.onPageSelected(position);
                //刷新数据
                mMyAdapter.getItem(position).refreshData();
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    private void initData() {
        mFragments = new ArrayList<>();
        BIOngoingOrderListFragment ongoingOrderListFragment = new BIOngoingOrderListFragment();
        BICompletedOrderListFragment completedOrderListFragment = new BICompletedOrderListFragment();
        mFragments.add(ongoingOrderListFragment);
        mFragments.add(completedOrderListFragment);
        mMyAdapter = new MyAdapter(getSupportFragmentManager());
        // Setting the adapter last means the fragment list is already filled when the pager first
        // asks for its pages.
        mViewPager.setAdapter(mMyAdapter);

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BIOrderListActivity.class);
        context.startActivity(intent);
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

    /**
     * Serves the fixed fragment list, but lets the FragmentManager's existing instances replace
     * the list entries.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BIOrderListBaseFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment the FragmentManager already holds instead
            // of calling getItem. Writing it back keeps getItem, and therefore refreshData,
            // pointed at the fragment that is actually shown.
            BIOrderListBaseFragment fragment = (BIOrderListBaseFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 2, given the list built in initData.
            return mFragments.size();
        }
    }

}
