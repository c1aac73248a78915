/*
 * Shows a summary of a newly opened job from a JobDetailResult.JobDetailForm passed as a
 * Serializable extra under FROM_DATA. onCreate binds the views in initView and then fills them in
 * initData. The share button attaches the job id and kind through getDataInfo and opens a position
 * poster share, and the main button returns to the home activity. The lifecycle overrides only add
 * instrumentation around their super calls.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.JobDetailResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.share.PosterShareUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

public class PublishSuccessOpenJobActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;
    private TextView mButton;
    private View mShare;

    /**
     * The extra key shared by startActivity and initData.
     */
    private static final String FROM_DATA = "FROM_DATA";//来源
    private JobDetailResult.JobDetailForm mData;

    private TextView mTVPosition;
    private TextView mTVJobSalary;
    private TextView mTVLocation;
    private TextView mTVEdu;
    private TextView mTVYears;

    public static void startActivity(Context context, JobDetailResult.JobDetailForm data) {
        Intent intent = new Intent(context, PublishSuccessOpenJobActivity.class);
        intent.putExtra(FROM_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());//init tracing
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_publish_success_open_job);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {

        // With no extra the views keep their layout text and getDataInfo returns an empty map.
        mData = (JobDetailResult.JobDetailForm) getIntent().getSerializableExtra(FROM_DATA);
        if (mData != null) {
            mTVPosition.setText(mData.jobName);
            mTVJobSalary.setText(mData.salaryDesc);
            mTVLocation.setText(mData.dqName);
            // Education and years get a "·" separator prefix only when present, so an empty value
            // leaves no stray dot.
            if (!TextUtils.isEmpty(mData.eduLevelName)) {
                mTVEdu.setText("·" + mData.eduLevelName);
            }
            if (!TextUtils.isEmpty(mData.workYear)) {
                mTVYears.setText("·" + mData.workYear);
            }
        }
    }

    private void initView() {
        mTVPosition = findViewById(R.id.tv_position);
        mTVJobSalary = findViewById(R.id.tv_job_salary);
        mTVLocation = findViewById(R.id.tv_location);
        mTVEdu = findViewById(R.id.tv_edu);
        mTVYears = findViewById(R.id.tv_years);

        mShare = findViewById(R.id.share);

        mButton = findViewById(R.id.button);

        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                back();
            }
        });
        mShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Attaches job_id and job_kind to the click before the poster share runs for the
                // same job.
                AutoTlogHelper.setClickDataInfo(mShare, getDataInfo());
                PosterShareUtils.getPositionPosterShare(PublishSuccessOpenJobActivity.this, mData.jobId, mData.jobKind, "B-APP-职位发布成功》分享》职位海报");
            }
        });
    }

    private void back() {
        Intent intent = new Intent(this, RecruitmentTabHomeActivity.class);
        intent.putExtra("CURRENT_FRAGMENT", 0);
        // CLEAR_TOP returns to an existing home instance instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public HashMap<String, String> getDataInfo() {
        // This never returns null; with no form the map comes back empty rather than missing.
        HashMap<String, String> hashMap = new HashMap<>();
        if (mData != null) {
            hashMap.put("job_id", String.valueOf(mData.jobId));
            hashMap.put("job_kind", mData.jobKind);
        }
        return hashMap;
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
}
