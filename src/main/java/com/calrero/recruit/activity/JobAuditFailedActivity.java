/*
 * Shows the list of jobs that failed audit, fetched from one API endpoint, and opens a job's
 * detail screen when an item is tapped. onCreate builds the views before loading because initData
 * uses both mStatusView and mAdapter. The StatusView moves from loading to content, empty, error
 * or no-network depending on the result, and tapping it runs the request again.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.JobAuditFailedAdapter;
import com.calrero.recruit.net.result.JobAuditFailedResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * 职位信息审核失败
 */
public class JobAuditFailedActivity extends BaseActivityV2 implements BaseQuickAdapter.OnItemClickListener{
    private StatusView mStatusView;
    private JobAuditFailedAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_job_audit_failed_activity);

        initView();
        initData();
    }

    private void initData() {
        // Loading is shown first, and each callback below replaces it with a final state.
        mStatusView.showLoading();
        new ENet<JobAuditFailedResult>(getActivity())
                .url("/api/com.calrero.job.zzapp.get-reject-job-list")
                .doRequest(new INet.RequestCallBack<JobAuditFailedResult>() {
                    @Override
                    public void onSuccess(JobAuditFailedResult model) {
                        JobAuditFailedResult.Data data = model.data;
                        // Only a nonempty jobList switches to content; setNewData replaces any
                        // earlier items, so a retry does not append duplicates.
                        if (ListUtils.isEmpty(data.jobList)) {
                            mStatusView.showEmpty();
                        } else {
                            mStatusView.showContent();
                            mAdapter.setNewData(data.jobList);
                        }
                    }

                    @Override
                    public void onFail(JobAuditFailedResult model) {
                        // Base failure handling runs before the error state is shown.
                        super.onFail(model);
                        mStatusView.showError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mStatusView.showNoNet();
                    }
                });
    }

    private void initView() {
        mStatusView = findViewById(R.id.status_view);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is assigned inline, so mAdapter already exists when initData fills it.
        recyclerView.setAdapter(mAdapter = new JobAuditFailedAdapter());

        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the status view reruns the whole request from the loading state.
                initData();
            }
        });
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JobAuditFailedResult.JobExtendForm item = mAdapter.getItem(position);
        // Positions with no item are skipped; otherwise the job's id and kind are passed to the
        // detail screen's builder.
        if (item != null) {
            JobDetailActivity.Build()
                    .setJobId(item.jobId)
                    .setJobKind(item.jobKind)
                    .start(getActivity());
        }
    }
}
