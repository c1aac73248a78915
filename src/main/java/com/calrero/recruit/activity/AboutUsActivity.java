/*
 * Shows an about page with the app's version name and a list of rows fetched from the about
 * endpoint; tapping a row hands its link to SchemeManager. onCreate runs initView before initData,
 * because the request callback's addView appends rows to mParent, which initView looks up. The
 * call, web and weiBo methods take a View, so they can serve as click handlers for the layout.
 * They dial a fixed number, open the site built from LPHttpApi.LP_DOMAIN, or open a profile in its
 * app with a web page as fallback. The lifecycle overrides wrap each super call with NBS agent
 * start and end reports.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.AboutUsResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

public class AboutUsActivity extends BaseActivityV2 {

    public NBSTraceUnit _nbs_trace;
    /**
     * Container that receives one inflated row per fetched item; it stays null until initView
     * runs.
     */
    private LinearLayout mParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_about_us);

        // initView must come first, since a fast response would otherwise reach addView while
        // mParent is still null.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // Only onSuccess is handled here, so nothing in this class reacts to a failed request.
        new ENet<AboutUsResult>(this).url("/api/com.calrero.future.user.common.about-calrero").doRequest(new INet.RequestCallBack<AboutUsResult>() {
            @Override
            public void onSuccess(AboutUsResult aboutUsResult) {
                // Rows are added only when the response has data and a non-empty list, for example
                // a list of three items gives three rows while an empty or missing list leaves the
                // page with just the version line.
                if (aboutUsResult.data != null && !ListUtils.isEmpty(aboutUsResult.data.aboutCalrero)) {
                    addView(aboutUsResult.data.aboutCalrero);
                }
            }
        });
    }

    private void addView(List<AboutUsResult.Item> aboutCalrero) {
        for (AboutUsResult.Item item : aboutCalrero) {
            // Each row is a fresh copy of the item layout and gets its title from item.text.
            View view = View.inflate(this, R.layout.recruit_about_us_item, null);
            ((TextView)(view.findViewById(R.id.title))).setText(item.text);
            // The link rides on the view's tag, so the shared listener code reads it back from
            // whichever row was clicked.
            view.setTag(item.link);
            view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    String url = (String) view.getTag();
                    SchemeManager.getInstance().execute(getActivity(), Uri.parse(url));
                }
            });
            mParent.addView(view);
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.version)).setText("V" + LPPackageUtils.getVersionName(this));
        mParent = (LinearLayout) findViewById(R.id.parent_view);
    }

    public void call(View v) {
        RPermission.call(this, "400-0000-000");
    }

    public void web(View v) {
        CommonWebViewActivity.startActivity(this, "http://www." + LPHttpApi.LP_DOMAIN);
    }

    public void weiBo(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("sinaweibo://userinfo?uid=exampleuser"));
            // startActivity throws when no installed app handles the custom scheme, which sends
            // control to the catch block below.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback opens the same profile as a web page inside the in-app web view.
            CommonWebViewActivity.startActivity(this, "http://e.weibo.com/exampleuser");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override reports to the NBS agent around the super call and then
        // keeps the default behaviour.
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

}
