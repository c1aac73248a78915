/*
 * Fetches the job-application status filter options with no request parameters, using the
 * application context, and maps each outcome to one view callback: data, error or no network.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.JobDeliverFilterResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IJobDeliverFilterView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class JobDeliverFilterPresenter{
    private final IJobDeliverFilterView mView;

    public JobDeliverFilterPresenter(IJobDeliverFilterView view) {
        this.mView = view;
    }

    public void loadData() {
        new ENet<JobDeliverFilterResult>(RecruitApplication.getContext())
                .clazz(JobDeliverFilterResult.class)
                .url("/api/com.calrero.rapply.recruite.apply-status")
                .doRequest(new INet.RequestCallBack<JobDeliverFilterResult>() {
                    @Override
                    public void onSuccess(JobDeliverFilterResult result) {
                        // Only the result's data reaches the view.
                        mView.loadComplete(result.data);
                    }

                    @Override
                    public void onFail(JobDeliverFilterResult errorBean) {
                        // super.onFail and super.noNet run first, so the base callback's own
                        // handling happens before the view is told.
                        super.onFail(errorBean);
                        mView.loadError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy exception) {
                        super.noNet(exception);
                        mView.loadNoNet();
                    }
                });
    }

}
