/*
 * Fetches the recharge SKUs for a third-party account type and reports the result or the kind of
 * failure to the view. It also opens the pay-method dialog for a chosen SKU, passing the SKU as a
 * JSON string.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calrero.recruit.fragment.PayMethodDialogFragment;
import com.calrero.recruit.net.param.SkuListParam;
import com.calrero.recruit.net.result.SkuListResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IRechargeView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class RechargePresenter {
    private Context mContext;
    private IRechargeView mView;

    public RechargePresenter(Context context, IRechargeView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The view hears back through loadComplete, onFail or noNet, depending on which callback the
     * request fires. Both failure paths run the base callback behaviour first.
     */
    public void loadSkus(int thirdAccountType) {

        new ENet<>(mContext)
                .param(new SkuListParam(thirdAccountType))
                .url("/api/com.calrero.resourceintegration.resource.app.get-recharge-skus")
                .clazz(SkuListResult.class)
                .doRequest(new INet.RequestCallBack<SkuListResult>() {
                    @Override
                    public void onSuccess(SkuListResult result) {
                        mView.loadComplete(result);
                    }

                    @Override
                    public void onFail(SkuListResult result) {
                        super.onFail(result);
                        mView.onFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.noNet();
                    }
                });
    }

    public void startPay(SkuListResult.RechargeSkuForm form) {
        // Gson serializes the SKU form, so the dialog receives a plain string rather than the
        // object.
        PayMethodDialogFragment.show(mContext, new Gson().toJson(form));
    }
}
