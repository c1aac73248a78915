/*
 * Shows the subscriptions screen: a tab navigator above a ViewPager with one page per subscription
 * returned by GetResumeSubscribers. initData shows the loading state and sends the request. On
 * success, refreshView fills the navigator adapter and the pager adapter from the same list, so
 * tab index and page index stay aligned. A failed request shows the error state, and tapping it
 * starts the request again. The lifecycle and key overrides only report to the tracing agent
 * around the super calls and change no behaviour.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResumeSubscriberNavigatorAdapter;
import com.calrero.recruit.adapter.ResumeSubscribersAdapter;
import com.calrero.recruit.fragment.BaseSubscriberFragment;
import com.calrero.recruit.fragment.MySubscriptionFragment;
import com.calrero.recruit.net.request.GetResumeSubscribers;
import com.calrero.recruit.net.request.IResponse;
import com.calrero.recruit.net.result.CscInfo;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.RecruitHeader;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class ResumeSubscriberActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;
    RecruitHeader viewHeader;
    StatusView viewStatus;
    ViewPager viewPager;
    ResumeSubscribersAdapter pagerAdapter;
    ResumeSubscriberNavigatorAdapter subscriberNavAdapter;
    /**
     * Receives the tab index picked in the navigator and shows the page at that same index; this
     * relies on refreshView building the tabs and pages from one list in one order.
     */
    ResumeSubscriberNavigatorAdapter.OnSelectionChangeListener changeListener = new ResumeSubscriberNavigatorAdapter.OnSelectionChangeListener() {
        @Override
        public void onChange(int index) {
            viewPager.setCurrentItem(index);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initData, so the measured creation
        // covers building the views and sending the request.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_resume_subscriber);
        setSwipeBackEnable(false);
        // initView must run first, because initData uses viewStatus and refreshView uses both
        // adapters created here.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    void initView() {
        viewHeader = findViewById(R.id.header);
        viewHeader.setHeader("我的订阅");
        viewStatus = findViewById(R.id.v_status);
        viewPager = findViewById(R.id.viewpager);

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        subscriberNavAdapter = new ResumeSubscriberNavigatorAdapter();
        subscriberNavAdapter.setOnSelectionChangeListener(changeListener);
        commonNavigator.setAdapter(subscriberNavAdapter);
        commonNavigator.setFollowTouch(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        pagerAdapter = new ResumeSubscribersAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 10 pages on each side of the current page alive, so swiping between
        // subscriptions does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(10);
    }

    void refreshView(List<CscInfo> datas) {
        // A null or empty list shows the empty state and leaves the navigator and pager as they
        // were; onSuccess has already called showContent, so this call switches the view back to
        // empty.
        if (datas == null || datas.size() == 0) {
            viewStatus.showEmpty();
        } else {
            subscriberNavAdapter.setSubscribers(datas);
            List<Fragment> fragmentList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                CscInfo cscInfo = datas.get(i);
                // A null entry still gets a page, with cscId 0 and a null name, so later pages
                // keep their positions; for [A with id 7, null] the pages get cscId 7 and 0.
                int cscId = cscInfo == null ? 0 : cscInfo.cscId;

                BaseSubscriberFragment fragment = new MySubscriptionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cscId", cscId);
                bundle.putString("cscName", cscInfo == null ? null : cscInfo.cscName);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            // The pager's pages are replaced only after the navigator has the same list, so both
            // hold the same count.
            pagerAdapter.setFragments(fragmentList);
        }
    }

    void initData() {
        // Runs on every call, including retries from the error view, so the loading state replaces
        // any earlier error.
        viewStatus.showLoading();
        IResponse<GetResumeSubscribers.Data> callback = new IResponse<GetResumeSubscribers.Data>() {
            @Override
            public void onSuccess(GetResumeSubscribers.Data data) {
                viewStatus.showContent();
                // A null response body is passed on as a null list, which refreshView shows as the
                // empty state.
                refreshView(data == null ? null : data.list());
            }

            @Override
            public void onException(String code, CharSequence message) {
                viewStatus.showError();
                // A new retry listener is set on each failure; it calls initData again, which
                // shows loading and sends a new request.
                viewStatus.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        initData();
                    }
                });
            }
        };

        new GetResumeSubscribers.Builder()
                .callback(callback)
                .build()
                .request();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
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
