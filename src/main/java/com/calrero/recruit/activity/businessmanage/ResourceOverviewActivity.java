/*
 * Lists recruitment resources and props fetched from a single endpoint, laid out as up to two
 * titled sections, each with its own three-column grid. onResume empties the section container and
 * requests again. The success callback then adds one inflated section per non-empty list,
 * resources first and props second. Two buttons open the recovery and distribution screens, and
 * resuming after them rebuilds the sections from fresh data.
 */
package com.calrero.recruit.activity.businessmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.ResourceOverviewAdapter;
import com.calrero.recruit.net.result.ResourceOverviewResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

public class ResourceOverviewActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout mLlResourceContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_business_resource_overview);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Clearing before every reload keeps sections from piling up; without it, each resume
        // would append another copy of both sections.
        mLlResourceContent.removeAllViews();
        getData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initView() {
        mLlResourceContent = (LinearLayout) findViewById(R.id.ll_resource_content);
        findViewById(R.id.tv_recycle).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), ResourceRecoveryActivity.class));
            }
        });
        findViewById(R.id.distribute_resource).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), ResourceDistributionActivity.class));
            }
        });
    }

    private void getData() {
        // Only the success path is handled here. When data.data is null, nothing is added and the
        // container stays empty after the clear in onResume.
        new ENet<ResourceOverviewResult>(getActivity()).url("/api/com.calrero.resourceintegration.app.resourceb.get-all-resource").doRequest(new INet.RequestCallBack<ResourceOverviewResult>() {
            @Override
            public void onSuccess(ResourceOverviewResult data) {
                if (data.data != null) {
                    initData(data.data.resourceList, data.data.propsList);
                }
            }
        });
    }

    /**
     * A null or empty list produces no section. Example: 4 resources and an empty props list give
     * one section titled RESOURCE_NAME, whose three-column grid shows two rows (3 + 1).
     */
    private void initData(List<ResourceOverviewResult.ResourceOverviewData> resourceList, List<ResourceOverviewResult.ResourceOverviewData> propsList) {
        if (resourceList != null && resourceList.size() > 0) {
            initItemView(ResourceOverview.RESOURCE_NAME, resourceList);
        }
        if (propsList != null && propsList.size() > 0) {
            initItemView(ResourceOverview.PROP_NAME, propsList);
        }
    }

    /**
     * Fixed section titles, shown above each grid in the order the sections are added.
     */
    interface ResourceOverview {
        String RESOURCE_NAME = "招聘资源";
        String PROP_NAME = "招聘道具";
    }

    private void initItemView(String title, List<ResourceOverviewResult.ResourceOverviewData> data) {
        // The item is inflated with no parent, so its root's layout_ attributes are dropped and
        // addView applies the container's default layout params.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recruit_activity_business_resource_overview_item, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        RecyclerView recycleView = view.findViewById(R.id.recyclerview_resource);
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Each section gets its own adapter, and addData fills the freshly created, empty adapter
        // with this list.
        ResourceOverviewAdapter adapter = new ResourceOverviewAdapter();
        recycleView.setAdapter(adapter);
        adapter.addData(data);
        mLlResourceContent.addView(view);
    }

    /**
     * This and the following overrides only wrap the superclass lifecycle with tracing hooks.
     */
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
