/*
 * Issues two job-related requests through ENet: a job list query, cached under the endpoint plus
 * the tab code and user id, and a request that opens one job. Both requests go to subscribe from
 * NetCancelModel. The outcome reaches the caller's ICallBack along with the caller's tag and the
 * request parameter.
 */
package com.calrero.recruit.bean.model;

import com.calrero.passport.utils.PassportUserStore;
import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.net.param.JobListParam;
import com.calrero.recruit.net.param.OpenHotJobParam;
import com.calrero.recruit.net.result.MineJobsListResult;
import com.calrero.recruit.net.result.OpenHotJobResult;
import com.calrero.recruit.util.net.CacheBuilder;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class PositionListModel extends NetCancelModel<Object, BaseResult> {
    /**
     * 查询岗位列表
     */
    public void queryJobList(final ICallBack callBack, final int tag, JobListParam p,boolean isOpenLoader) {
        // Binds the caller's callback to the tag and parameter; the anonymous RequestCallBack
        // below forwards each outcome to this wrapper.
        final ModelRequestCallBack cb = new ModelRequestCallBack<>(callBack, tag, p);
        INet.RequestCallBack<MineJobsListResult> callBc = new INet.RequestCallBack<MineJobsListResult>() {
            @Override
            public void onSuccess(MineJobsListResult result) {
                cb.onSuccess(result);
            }

            @Override
            public void onFail(MineJobsListResult result) {
                // The base handling runs first and then the failure result goes to the wrapper;
                // noNet below keeps the same order.
                super.onFail(result);
                cb.onFail(result);
            }

            @Override
            public void noNet(HttpErrorProxy baseResultHttpErrorProxy) {
                super.noNet(baseResultHttpErrorProxy);
                cb.noNet(baseResultHttpErrorProxy);
            }
        };

        subscribe(new ENet<MineJobsListResult>(getContext())
                .url("/api/com.calrero.job.zzapp.query-job-list-v2")
                .param(p)
                .setCacheBuilder(new CacheBuilder().key(("/api/com.calrero.job.zzapp.query-job-list-v2")).openDefaultCache(isOpenLoader).openErrorCache(true).param(p.tabCode+ PassportUserStore.getUserId()))
                .clazz(MineJobsListResult.class)
                .doRequest(callBc)
        );
    }

    /**
     * 开启岗位
     *
     * @param jobId      岗位ID
     * @param buttonName 按钮内容
     */
    public void openJob(ICallBack callBack, int tag,long jobId, String buttonName) {
        // The third constructor argument is an empty string; only the job id and button text come
        // from the caller. Unlike queryJobList, the result goes straight to an
        // IModelRequestCallBack with no forwarding callback of its own.
        OpenHotJobParam openHotJobParam = new OpenHotJobParam(jobId, buttonName, "");
        subscribe(new ENet<OpenHotJobResult>(getContext()).param(openHotJobParam).clazz(OpenHotJobResult.class).url("/api/com.calrero.job.zzapp.open")
                .doRequest(new IModelRequestCallBack<>(callBack, tag, openHotJobParam)));
    }
}
