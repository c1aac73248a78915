/*
 * Shows a list screen filtered by a condition code, picked from tabs fetched over the network, and
 * an area code, picked through the area selector. initData requests the conditions, and
 * initConditions builds one tab per entry and selects the first. Every tab click or valid area
 * pick rebuilds the list fragment from page 0 with the current conditionCode and dqCode. Scrolling
 * the outer NestedScrollView to its bottom asks the current fragment to load more. A top banner ad
 * plays only while the activity is resumed, and the lifecycle overrides wrap the base calls with
 * performance-monitoring hooks.
 */
package com.calrero.apply.student.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.apply.R;
import com.calrero.apply.student.fragment.StudentOfflineApplicationListFragment;
import com.calrero.apply.student.fragment.builder.StudentOfflineApplicationListFragmentBuilder;
import com.calrero.apply.student.mvp.model.StudentOfflineModel;
import com.calrero.apply.student.net.result.StudentOfflineNameCode;
import com.calrero.apply.student.net.result.StudentOfflineResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.ad.JobLPBannerAdView;
import com.calrero.base.utils.AreaUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPBannerAdView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.ArrayList;
import java.util.List;

public class StudentOfflineApplicationListActivity extends BaseActivity {
    private TextView dqTv;
    /**
     * Condition code passed to each new list fragment; it starts as "0" until initConditions
     * selects the first fetched tab and overwrites it.
     */
    private String conditionCode = "0";
    /**
     * Area code from the last valid area pick; empty means no area filter has been chosen, and it
     * is kept when the condition tab changes.
     */
    private String dqCode = "";
    /**
     * Always the fragment most recently passed to replaceFragment, so load-more requests reach the
     * list currently on screen.
     */
    private StudentOfflineApplicationListFragment studentOfflineApplicationListFragment;
    /**
     * Reached by the ad listener and by onPause and onResume; those two null-check it because it
     * is only assigned in initBanner.
     */
    JobLPBannerAdView adView = null;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_student_offline;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle root) {
        // The status bar and title bar get the same background color, so the top of the screen
        // reads as one block.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.student_offline_bg));
        titleBar.setBackgroundColor(getResources().getColor(R.color.student_offline_bg));
        dqTv = findViewById(R.id.tv_filter_stu_dq);
        initBanner();
        findViewById(R.id.tv_filter_stu_dq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // The listener runs after the user picks an area, and only the first result is
                // used.
                AreaUtils.startAreaForCareer(StudentOfflineApplicationListActivity.this, true, new AreaUtils.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> areaSelectedResults) {
                        // An empty pick, or one whose first entry has no code, leaves the current
                        // filter and list unchanged.
                        if (ListUtils.isEmpty(areaSelectedResults) || TextUtils.isEmpty(areaSelectedResults.get(0).getAreaCode())) {
                            return;
                        }
                        AreaSelectedResult areaSelectedResult = areaSelectedResults.get(0);
                        if (TextUtils.isEmpty(areaSelectedResult.getAreaCode()) || TextUtils.isEmpty(areaSelectedResult.getAreaName())) {
                            return;
                        }
                        dqTv.setText(areaSelectedResult.getAreaName());
                        // The name was checked as non-empty just above, so the label turns orange
                        // here to mark an active area filter.
                        if (!TextUtils.isEmpty(dqTv.getText().toString())) {
                            dqTv.setTextColor(Color.parseColor("#FF6400"));
                        }
                        dqCode = areaSelectedResult.getAreaCode();
                        // A new area restarts the list at page 0 and keeps the code of the
                        // selected condition tab.
                        replaceFragment(StudentOfflineApplicationListFragment.getInstance(new StudentOfflineApplicationListFragmentBuilder().setConditionCode(conditionCode).setDqCode(dqCode).setCurrentPage(0)));
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((NestedScrollView) findViewById(R.id.sv_student_off)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // reached the bottom of the scroll content
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Example: content 2000 px tall in an 800 px viewport fires at scrollY 1200;
                    // because the test is exact equality, no other scroll position triggers
                    // loading.
                    studentOfflineApplicationListFragment.onLoadMore();
                }
            }
        });
    }

    private void initBanner() {
        adView = (JobLPBannerAdView) findViewById(R.id.top_ad);
        adView.setLpBannerAdListener(new LPBannerAdView.LPBannerAdListener() {
            @Override
            public void adShowDetail(LPAdInfo adInfo) {

            }

            @Override
            public void adDidClick(LPAdInfo adInfo) {
                // Starts empty, so a null ad or one without a target link leads to no navigation.
                String targetLink = "";
                if (adInfo != null) {
                    targetLink = adInfo.targetLink;
                }
                if (TextUtils.isEmpty(targetLink)) {
                    return;
                }
                SchemeUtils.routerManagerJumpTo(targetLink, StudentOfflineApplicationListActivity.this);
            }

            @Override
            public void adDidLoadSuccess(List<LPAdInfo> infoList) {
                super.adDidLoadSuccess(infoList);
                // The banner becomes visible only after ads load successfully.
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fetches the condition tabs at startup; on a network error no tabs are built and no list
        // fragment is shown.
        new StudentOfflineModel().getXyConditions(new NetOperate.SimpleRequestCallBack<StudentOfflineResult>() {
            @Override
            public void onResponse(StudentOfflineResult result) {
                // Tabs are built only when Utils.handleStatus accepts the response.
                if (Utils.handleStatus(getContext(), result)) {
                    initConditions(result);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {

            }
        });
    }

    private void initConditions(StudentOfflineResult result) {
        LinearLayout linearLayout = findViewById(R.id.ll_student_content);
        // Reads result.data.list directly once handleStatus has accepted the result.
        List<StudentOfflineNameCode> list = result.data.list;
        // Clearing first keeps tabs from doubling if initConditions runs again.
        linearLayout.removeAllViews();
        TextView clickView = null;
        String clickCode = "";
        // Collects every tab so a click can reset all of them before styling the tapped one; it is
        // final so the click listeners can capture it.
        final List<View> viewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final StudentOfflineNameCode nameCode = list.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_student_offline_time, linearLayout, false);
            final TextView timeView = view.findViewById(R.id.tv_student_time);
            timeView.setText(nameCode.name);
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Resetting all tabs before selecting keeps exactly one tab highlighted.
                    clearTimeViewStyle(viewList);
                    onTimeClick(timeView, nameCode.code);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            linearLayout.addView(view);
            viewList.add(timeView);
            // Remembers the first entry so it can be selected after the loop; if the list is empty
            // or that code is empty, no tab is selected and no fragment is created.
            if (i == 0) {
                clickView = timeView;
                clickCode = nameCode.code;
            }
        }
        // select the first condition by default
        if (!TextUtils.isEmpty(clickCode) && clickView != null) {
            onTimeClick(clickView, clickCode);
        }
    }

    private void onTimeClick(TextView timeView, String code) {
        // Selection is set before the typeface line, so the ternary there always picks bold.
        timeView.setSelected(true);
        timeView.setBackgroundResource(R.drawable.apply_main_bg_text_selector);
        timeView.setTypeface(timeView.isSelected() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
        timeView.setTextColor(Color.parseColor("#FF6400"));
        // Storing the code lets a later area pick rebuild the list with this condition.
        conditionCode = code;
        replaceFragment(StudentOfflineApplicationListFragment.getInstance(new StudentOfflineApplicationListFragmentBuilder().setConditionCode(conditionCode).setDqCode(dqCode).setCurrentPage(0)));
    }

    /**
     * Returns every tab to the unselected look: selection cleared, dark text, and the default
     * typeface, because selection is cleared before the typeface is chosen.
     */
    private void clearTimeViewStyle(List<View> viewList) {
        for (View view : viewList) {
            TextView textView = (TextView) view;
            textView.setSelected(false);
            textView.setBackgroundResource(R.drawable.apply_main_bg_text_selector);
            textView.setTextColor(Color.parseColor("#07132B"));
            textView.setTypeface(textView.isSelected() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
        }
    }

    private void replaceFragment(Fragment fragment) {
        // Keeping the reference here is what lets the scroll listener call onLoadMore on the
        // visible list.
        studentOfflineApplicationListFragment = (StudentOfflineApplicationListFragment) fragment;
        FragmentTransaction fragmentTransaction = getTransaction();
        fragmentTransaction.replace(R.id.ll_offline_stu_container, fragment);
        // commitAllowingStateLoss lets the replace run even when a network or picker callback
        // arrives after state has been saved, but this change can be lost if the activity is
        // recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected CharSequence onPageTitle() {
        return "线下宣讲会";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner playback while the screen is not in the foreground; onResume restarts it.
        if (adView != null) {
            adView.stopPlay();
        }
    }

    @Override
    public void onResume() {
        // Each lifecycle override brackets the superclass call with the monitoring agent's begin
        // and end hooks, so the agent can time that step.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (adView != null) {
            adView.startPlay();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle bundle) {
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
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the agent's application state monitor, which tracks
        // whether the app is in the foreground.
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
