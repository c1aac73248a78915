/*
 * Fetches an order's detail and its report address with two separate ENet requests keyed by the
 * same orderId, both built from BIOrderDetailParam. Detail results go to getDetailSuccess,
 * getDetailFail or getDetailNoNet. The report request reports only a success with data and leaves
 * failures to RequestCallBack's own handling. No state is kept beyond the context and view, so the
 * two calls can be made in either order.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.BIOrderDetailParam;
import com.calrero.recruit.net.result.BIOrderDetailResult;
import com.calrero.recruit.net.result.BIOrderReportResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBIOrderDetailView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class BIOrderDetailPresenter {

    private final Context mContext;
    private final IBIOrderDetailView mView;

    public BIOrderDetailPresenter(Context context, IBIOrderDetailView view) {
        mContext = context;
        mView = view;
    }

    public void getOrderDetail(long orderId) {
        new ENet<BIOrderDetailResult>(mContext).url("/api/com.calrero.god.beidiao.order.get-order-detail4app")
                .param(new BIOrderDetailParam(orderId))
                .doRequest(new INet.RequestCallBack<BIOrderDetailResult>() {
                    @Override
                    public void onSuccess(BIOrderDetailResult result) {
                        // result.data is handed over even when it is null, so the view must cope
                        // with an empty detail.
                        mView.getDetailSuccess(result.data);
                    }

                    @Override
                    public void onFail(BIOrderDetailResult result) {
                        super.onFail(result);
                        mView.getDetailFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // super.noNet is not called here, so only the view reacts to the missing
                        // network.
                        mView.getDetailNoNet();
                    }
                });
    }

    public void getOrderReport(long orderId) {
        new ENet<BIOrderReportResult>(mContext).url("/api/com.calrero.god.beidiao.order.get-order-report4app")
                .param(new BIOrderDetailParam(orderId))
                .doRequest(new INet.RequestCallBack<BIOrderReportResult>() {
                    @Override
                    public void onSuccess(BIOrderReportResult result) {
                        // A reply without data is dropped with no view call.
                        if (result.data != null) {
                            mView.getReportSuccess(result.data.reportUrl);
                        }
                    }
                });
    }
}
