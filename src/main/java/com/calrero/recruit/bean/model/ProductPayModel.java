/*
 * Runs the network calls for a product payment screen and reports results to the
 * ProductPayPresenter given at construction. Loading checkout info, checking an order and
 * confirming an order each build an ENet request with the stored Context and call back into the
 * presenter. Recording sale leads and reporting a failed charge use ENet.OnlyParamRequest, which
 * takes only a parameter and a URL and returns nothing to this class. Most presenter calls are
 * guarded by null checks on the response or its data.
 */
package com.calrero.recruit.bean.model;

import android.content.Context;

import com.calrero.recruit.net.param.RecordSaleLeadsParams;
import com.calrero.recruit.net.result.GetOrderResult;
import com.calrero.recruit.net.result.OrderCheckoutInfoResult;
import com.calrero.recruit.net.result.ShowLeadsResult;
import com.calrero.recruit.presenter.ProductPayPresenter;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ProductPayModel {
    private Context mContext;
    private ProductPayPresenter mPresenter;

    public ProductPayModel(Context mContext, ProductPayPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    public void loadOrderInfo(BaseParamBean param) {
        ENet<OrderCheckoutInfoResult> eNet = new ENet<>(mContext);
        eNet.url("/api/com.calrero.businessorder.new.app.get-order-checkout-info")
                .param(param)
                .doRequest(new INet.RequestCallBack<OrderCheckoutInfoResult>() {
                    @Override
                    public void onSuccess(OrderCheckoutInfoResult result) {
                        // Both the result and its data must be non-null before the presenter is
                        // told; a success that carries no data is dropped without a call.
                        if (result != null && result.data != null) {
                            mPresenter.getOrderInfo(result.data);
                        }
                    }

                    @Override
                    public void onFail(OrderCheckoutInfoResult result) {
                        // Failures and loss of network get only the base handling, and the
                        // presenter hears nothing in these cases.
                        super.onFail(result);
                    }

                    @Override
                    public void noNet(HttpErrorProxy baseResultHttpErrorProxy) {
                        super.noNet(baseResultHttpErrorProxy);
                    }
                });

    }

    public void getSaleLeads(String from) {
        RecordSaleLeadsParams recordSaleLeadsParams = new RecordSaleLeadsParams(from);
        // The source label is wrapped in a RecordSaleLeadsParams and posted, and no callback is
        // registered in this class.
        ENet.OnlyParamRequest(recordSaleLeadsParams, "/api/com.calrero.future.semleads.save-app-leads");
    }

    public void check(BaseParamBean param) {
        ENet<BaseResult> enet = new ENet<>(mContext);
        // Toasts are switched off here and in exchange, so failure feedback rests on the
        // presenter's checkFail and payFail.
        enet.param(param).url("/api/com.calrero.businessorder.new.app.check").setShowToast(false).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Any success response counts as a passed check, and unlike the other handlers the
                // result is not examined.
                mPresenter.checkSuccess();
            }

            @Override
            public void onFail(BaseResult result) {
                super.onFail(result);
                if (result != null) {
                    mPresenter.checkFail(result);
                }
            }
        });

    }


    public void exchange(BaseParamBean param) {
        ENet<GetOrderResult> eNet = new ENet<>(mContext);
        // Confirms the order: a success with data hands the order data to paySuccess, and a
        // non-null failure result goes to payFail.
        eNet.param(param).setShowToast(false).url("/api/com.calrero.businessorder.new.app.confirm-start-order").doRequest(new INet.RequestCallBack<GetOrderResult>() {
            @Override
            public void onSuccess(GetOrderResult result) {
                if (result != null && result.data != null) {
                    mPresenter.paySuccess(result.data);
                }
            }

            @Override
            public void onFail(GetOrderResult result) {
                super.onFail(result);
                if (result != null) {
                    mPresenter.payFail(result);
                }
            }
        });

    }


    public void chargeFail(BaseParamBean param) {
        ENet.OnlyParamRequest(param, "/api/com.calrero.businessorder.new.app.recharge-failed");
    }

    public void isShowLeads() {
        ENet<ShowLeadsResult> eNet = new ENet<>(mContext);
        // No parameter is set and only onSuccess is overridden, so failures fall back to the
        // default RequestCallBack handling.
        eNet.url("/api/com.calrero.future.semleads.show-app-leads").doRequest(new INet.RequestCallBack<ShowLeadsResult>() {
            @Override
            public void onSuccess(ShowLeadsResult result) {
                if (result.data != null) {
                    mPresenter.showLeads(result.data);
                }
            }
        });
    }
}
