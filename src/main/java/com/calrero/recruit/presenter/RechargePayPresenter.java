/*
 * Runs account recharge payments for a PayMethodView. startAliPay and startWxPay turn a JSON
 * string into an order parameter and request signed payment data. They then store the returned
 * business order id in mOrder, start payment through PayUtils, tell the view and upload a security
 * log. checkResult later asks the server for that order's pay status, so it relies on one of the
 * start calls having succeeded first.
 */
package com.calrero.recruit.presenter;

import com.calrero.pay.common.PayType;
import com.calrero.recruit.net.param.CheckPayParam;
import com.calrero.recruit.net.param.CreateRechargeOrderParam;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.CheckPayResult;
import com.calrero.recruit.net.result.PayResult;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.PayUtils;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.PayMethodView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值
 */
public class RechargePayPresenter {

    private PayMethodView mView;
    /**
     * Business order id from the latest successful order creation. checkResult queries this id,
     * and it is still null if no order has been created.
     */
    private String mOrder;

    public RechargePayPresenter(PayMethodView view){
        mView = view;
    }

    /** 充值支付宝 */
    public void startAliPay(String param){

        createOrderForAliPay(param);
    }
    /** 创建支付订单：支付宝 */
    private void createOrderForAliPay(String param) {

        final CreateRechargeOrderParam mainOrderParam = GsonUtils.jsonToBean(param, CreateRechargeOrderParam.class);

        new ENet<PayResult>(mView.getActivity())
                .clazz(PayResult.class)
                .param(mainOrderParam)
                .url("/api/com.calrero.vas4r.order.app.generate-order-sign-info-by-amount")
                .doRequest(new INet.RequestCallBack<PayResult>() {
                    @Override
                    public void onSuccess(PayResult result) {
                        // Without data there is no order id, so no payment starts and nothing is
                        // logged.
                        if (result == null || result.data == null) {
                            return;
                        }
                        // Kept in the field so a later checkResult can query this order.
                        mOrder = result.data.businessOrderId;
                        PayUtils.startPay(mView.getActivity(), result, PayType.ALIPAY);
                        // The view is told once the payment hand-off is made; the actual outcome
                        // comes from checkResult.
                        mView.payComplete();
                        Map<String, String> param = new HashMap<>();
                        param.put("orderId", mOrder);
                        param.put("account", "");
                        // The security log records the new order id with an empty account.
                        new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0022", 1, param, Arrays.asList("A0004")));
                    }
                });
    }

    /** 充值微信 */
    public void startWxPay(String param){

        createOrderForWxPay(param);
    }
    /** 创建支付订单：微信 */
    private void createOrderForWxPay(String param) {

        final CreateRechargeOrderParam mainOrderParam = GsonUtils.jsonToBean(param, CreateRechargeOrderParam.class);

        new ENet<PayResult>(mView.getActivity())
                .clazz(PayResult.class)
                .param(mainOrderParam)
                .url("/api/com.calrero.vas4r.order.app.generate-order-sign-info-by-amount")
                .doRequest(new INet.RequestCallBack<PayResult>() {
                    @Override
                    public void onSuccess(PayResult result) {
                        if (result == null || result.data == null) {
                            return;
                        }
                        mOrder = result.data.businessOrderId;
                        // Same steps as the Alipay path, with the WeChat pay type and an extra
                        // true argument.
                        PayUtils.startPay(mView.getActivity(), result, PayType.WECHATPAY,true);
                        mView.payComplete();
                        Map<String, String> param = new HashMap<>();
                        param.put("orderId", mOrder);
                        param.put("account", "");
                        new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0022", 1, param, Arrays.asList("A0004")));
                    }
                });
    }

    /** 查询支付结果 */
    public void checkResult() {
        // Each outcome ends in payEnd: the server's isPaySuc on success, and false on a server
        // failure or with no network.
        new ENet<CheckPayResult>(mView.getActivity())
                .param(new CheckPayParam(mOrder))
                .clazz(CheckPayResult.class)
                .url("/api/com.calrero.vas4r.order.app.get-pay-status")
                .doRequest(new INet.RequestCallBack<CheckPayResult>() {
                    @Override
                    public void onSuccess(CheckPayResult result) {
                        mView.payEnd(result.data.isPaySuc);
                    }

                    @Override
                    public void onFail(CheckPayResult result) {
                        super.onFail(result);
                        mView.payEnd(false);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        mView.payEnd(false);
                    }
                });
    }
}
