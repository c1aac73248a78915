/*
 * Fetches job counts from the all-job-count endpoint and passes the result, with an update type,
 * to an ICallBack through IModelRequestCallBack. getAllJob keeps the callback only weakly, so
 * refresh can repeat the query later without holding its owner alive.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.net.result.JobConfigResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.lang.ref.WeakReference;

public class MineJobsModel extends NetCancelModel<Object, BaseResult> {
    /**
     * Set by getAllJob; refresh does nothing before that or once the callback has been collected.
     */
    private WeakReference<ICallBack> mCallBackWeakReference;

    public void getAllJob(final ICallBack callBack, int updateType) {
        mCallBackWeakReference = new WeakReference<>(callBack);
        queryAllJob(callBack, updateType);
    }

    private void queryAllJob(final ICallBack callBack, int updateType) {
        ENet<JobConfigResult> jobENet = new ENet<>(getContext());
        // The request is handed to subscribe from NetCancelModel.
        subscribe(jobENet.url("/api/com.calrero.job.zzapp.get-all-job-cnt-v2")
                .clazz(JobConfigResult.class)
                .doRequest(new IModelRequestCallBack<>(callBack, updateType)));
    }

    public void refresh(final int constant) {
        if (mCallBackWeakReference != null) {
            ICallBack callBack = mCallBackWeakReference.get();
            if (callBack != null) {
                queryAllJob(callBack, constant);
            }
        }
    }
}
