/*
 * Loads the visitor job list through VisitorModel and sends the outcome to the view. A usable
 * status with data delivers the recommended jobs. A bad status or missing data reports a load
 * error. A failed request reports no network when the device is offline, and a load error
 * otherwise.
 */
package com.calrero.login.mvp.presenter;

import android.content.Context;

import com.calrero.core.utils.LPNetUtils;
import com.calrero.login.model.VisitorModel;
import com.calrero.login.mvp.view.IVisitorModeView;
import com.calrero.login.net.result.VisitorDataBeanResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.BaseUtils;

public class VisitorModePresenter {
    private final Context mContext;
    private final IVisitorModeView iVisitorModeView;

    public VisitorModePresenter(Context mContext, IVisitorModeView iVisitorModeView) {
        this.mContext = mContext;
        this.iVisitorModeView = iVisitorModeView;
    }

    public void fetchData() {
        new VisitorModel(mContext).getVisitorModel(new TDRequestCallbackAdapter<VisitorDataBeanResult>() {
            @Override
            public void onResponse(VisitorDataBeanResult result) {
                super.onResponse(result);
                // handleStatus decides whether the response status is usable. recommendJobs is
                // passed on as-is, even if it is null.
                if(BaseUtils.handleStatus(mContext,result)){
                    if (result.data != null) {
                        iVisitorModeView.onDataList(result.data.recommendJobs);
                    }  else {
                        iVisitorModeView.onLoadError();
                    }
                }else {
                    iVisitorModeView.onLoadError();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
                // Connectivity is checked when the failure arrives, which separates being offline
                // from other request errors.
                if (!LPNetUtils.isConnected(mContext)) {
                    //断网处理
                    iVisitorModeView.onNoNet();
                } else {
                    iVisitorModeView.onLoadError();
                }
            }
        });
    }
}
