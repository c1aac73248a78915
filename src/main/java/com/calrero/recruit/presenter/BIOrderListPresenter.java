/*
 * Requests one page of orders with a caller-built BIOrderListParam and reports to
 * IBIOrderListView. It passes the data on success, calls getListFail when the reply has no data or
 * the request fails, and calls getListNoNet when there is no network. Paging state lives in the
 * param the caller passes, since the presenter holds only the context and the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.BIOrderListParam;
import com.calrero.recruit.net.result.BIOrderListResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBIOrderListView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class BIOrderListPresenter {

    private final Context mContext;
    private final IBIOrderListView mView;

    public BIOrderListPresenter(Context context, IBIOrderListView view) {
        mContext = context;
        mView = view;
    }

    public void getOrderList(BIOrderListParam param) {
        new ENet<BIOrderListResult>(mContext).url("/api/com.calrero.god.beidiao.order.get-orders-by-page")
                .param(param)
                .doRequest(new INet.RequestCallBack<BIOrderListResult>() {
                    @Override
                    public void onSuccess(BIOrderListResult result) {
                        if (result.data != null) {
                            mView.getListSuccess(result.data);
                        } else {
                            mView.getListFail();
                        }
                    }

                    @Override
                    public void onFail(BIOrderListResult result) {
                        // The base failure handling runs first, and then the view shows its
                        // failure state.
                        super.onFail(result);
                        mView.getListFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // super.noNet is skipped, so the view alone handles the no-network case.
                        mView.getListNoNet();
                    }
                });
    }
}
