/*
 * Loads a campus job's details and shows them on an IJobDetailView, falling back to the detail
 * cache from JobDetailBasePresenter. A fresh result is written to the cache under its jobId and
 * jobKind; a rejected status, an empty body or a network error reads that same key instead. Every
 * path, including an invalid param, posts a "hide_loading" event on the default EventBus, so
 * whatever shows the loading indicator must listen for it.
 */
package com.calrero.apply.inter.presenter;

import android.text.TextUtils;

import com.calrero.apply.inter.view.IJobDetailView;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.student.mvp.model.StudentPositionDetailModel;
import com.calrero.apply.student.net.param.StudentPositionDetailParam;
import com.calrero.apply.student.net.result.StudentPositionDetailResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.model.BaseEvent;

/**
 * 职位详情 presenter
 */

public class JobDetailActivityPresenter extends JobDetailBasePresenter {

    private final IJobDetailView iJobDetailView;
    private final StudentPositionDetailModel studentPositionDetailModel;

    public JobDetailActivityPresenter(IJobDetailView iJobDetailView) {
        this.iJobDetailView = iJobDetailView;
        studentPositionDetailModel = new StudentPositionDetailModel();
    }

    /**
     * 加载校招职位详情
     */
    public void loadStudentPositionDetail(final StudentPositionDetailParam param) {
        // An invalid param fails at once without a request, but still posts the hide event so the
        // loading indicator is not left showing.
        if (param == null || !param.isParamValid()) {
            iJobDetailView.onLoadJobDetailFail();
            EventBus.getDefault().post(new BaseEvent("hide_loading"));
            return;
        }

        studentPositionDetailModel.loadStudentPositionDetail(param, new NetOperate.SimpleRequestCallBack<StudentPositionDetailResult>() {

            @Override
            public void onResponse(StudentPositionDetailResult result) {
                StudentPositionDetailBean resultData = null;
                // A cached bean is used only when the server gives nothing usable; a valid fresh
                // result always overwrites the cached entry first.
                if (Utils.handleStatus(getContext(iJobDetailView), result)) {
                    if (result.data != null) {
                        resultData = result.data;
                        saveCampusJobCache(param.jobId, param.jobKind, resultData);
                    } else {
                        resultData = getCampusJobCacheBean(param.jobId, param.jobKind);
                    }
                } else {
                    resultData = getCampusJobCacheBean(param.jobId, param.jobKind);
                }
                // With neither fresh nor cached data the view gets no callback here, unlike the
                // error path, which shows the no-network page.
                if (resultData != null) {
                    iJobDetailView.onStudentJobDetail(resultData);
                }
                EventBus.getDefault().post(new BaseEvent("hide_loading"));
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                StudentPositionDetailBean resultData = getCampusJobCacheBean(param.jobId, param.jobKind);
                if (resultData != null) {
                    iJobDetailView.onStudentJobDetail(resultData);
                } else {
                    // Only when the cache is also empty does the user see the error toast and the
                    // no-network page.
                    LPAlert.showToast(TextUtils.isEmpty(error.getMessage()) ? "请连接网络!" : error.getMessage());
                    iJobDetailView.showNoNetwork();
                }
                EventBus.getDefault().post(new BaseEvent("hide_loading"));
            }
        });
    }


}
