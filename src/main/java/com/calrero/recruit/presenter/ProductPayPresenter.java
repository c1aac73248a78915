/*
 * Drives a product-package payment screen between an IProductPayView and a ProductPayModel that is
 * handed this presenter. init registers on the EventBus and asks the model for the order.
 * getOrderInfo stores that order in mOrderInfo, which exchange and the failure reports read later.
 * Payment starts through startAliPay or startWxPay, which fetch signed order data and pass it to
 * PayUtils. The outcome comes back as a ProductPayResultEvent or through checkResult and
 * payResult: success opens ProductPaySuccessActivity and finishes the view, failure is reported
 * through the model's chargeFail, and onDestroy ends the event registration and drops the model.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calrero.pay.common.PayType;
import com.calrero.recruit.activity.ProductPaySuccessActivity;
import com.calrero.recruit.bean.model.ProductPayModel;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.event.ProductPayResultEvent;
import com.calrero.recruit.net.param.pay.ConfirmStartOrderParam;
import com.calrero.recruit.net.param.pay.CreateProductPayOrderParam;
import com.calrero.recruit.net.param.pay.PayOrderNoParam;
import com.calrero.recruit.net.param.pay.ProductPayFailParam;
import com.calrero.recruit.net.result.GetOrderResult;
import com.calrero.recruit.net.result.OrderCheckoutInfoResult;
import com.calrero.recruit.net.result.PayResult;
import com.calrero.recruit.net.result.ShowLeadsResult;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.PayUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IProductPayView;
import com.calrero.recruit.widget.dialog.ConsultingAppealDialog;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ProductPayPresenter {

    private IProductPayView mView;
    private Context mContext;
    private ProductPayModel mModel;
    private String mOrder;
    /**
     * Set by getOrderInfo. exchange, onEventMainThread and payResult read orderNo from it, so they
     * need the order load to have finished first.
     */
    private OrderCheckoutInfoResult.Data mOrderInfo;

    public ProductPayPresenter(Context context, IProductPayView view){
        mContext = context;
        mView = view;
        mModel = new ProductPayModel(context, this);
    }

    public void init(){
        EventBus.getDefault().register(this);
        mModel.loadOrderInfo(new PayOrderNoParam(mView.getOrderId(), mView.getOrderType()));
    }

    /** 检测订单支付状态 */
    public void check(){
        mModel.check(new PayOrderNoParam(mView.getOrderId(), mView.getOrderType()));
    }

    /** 询量弹窗 */
    public void showDiscountsDialog(){
        String scene = mView.getScene();
        // Maps the scene to a leads code: "4" gives 100436, "11" gives 100437, "12" gives 100443,
        // and any other scene gives 100454. A null scene also gives 100454, because equals is
        // called on the literal.
        String code = "4".equals(scene) ? "100436" : "11".equals(scene) ? "100437" : "12".equals(scene) ? "100443" : "100454";
        mModel.getSaleLeads(code);
        // The dialog opens right away and does not wait for the leads request.
        new ConsultingAppealDialog().show(mContext);
    }

    /*
     * 支付结果
     * */
    public void onEventMainThread(ProductPayResultEvent event){
        // Delivered only between init and onDestroy, while this presenter is registered. A failure
        // is sent on with the event's message and the loaded order number.
        if(event.success){
            // 支付成功
            paySuccess(event.result);
        }else{
            // 支付失败
            mModel.chargeFail(new ProductPayFailParam(mOrderInfo.orderNo, event.msg, mView.getOrderType()));
        }
    }

    /** 获取订单信息 */
    public void getOrderInfo(OrderCheckoutInfoResult.Data result){
        mOrderInfo = result;
        mView.setOrderInfo(result);
    }

    public void checkSuccess(){
        mView.checkSuccess();
    }

    /** 立即兑换 */
    public void exchange(){
        // Skipped once onDestroy has set mModel to null. The request carries the loaded order's
        // number and coupon id.
        if(mModel != null) mModel.exchange(new ConfirmStartOrderParam(mOrderInfo.orderNo, mOrderInfo.couponId, mView.getOrderType()));
    }

    /** 立即兑换：兑换失败 */
    public void checkFail(BaseResult result){
        BaseOneButtonDialog dialog = new BaseOneButtonDialog(mContext);
        // The only button dismisses the dialog and also finishes the view, so a failed exchange
        // always ends the screen.
        dialog.setConnect(result.msg).setButton("知道了").setAction(new BaseOneButtonDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                mView.finish();
            }
        }).show(mView.getTraceCode());
    }

    /** 立即兑换：兑换成功 */
    public void paySuccess(GetOrderResult.Data data) {
        // A null result becomes an empty Data, so the success screen still opens and this screen
        // still finishes.
        data = data == null ? new GetOrderResult.Data() : data;
        ProductPaySuccessActivity.Builder()
                .setSuccessTitle(data.mainTitle)
                .setSuccessData(data.subTitle)
                .setJumpDesc(data.aboveBtnTxt)
                .setJumpLinkUrl(data.aboveBtnLink)
                .setReturnDesc(data.underBtnTxt)
                .setReturnLinkUrl(data.underBtnLink)
                .setRechargeScene(mView.getScene())
                .setTraceCode(mView.getTraceCode())
                .start(mContext);
        mView.finish();
    }

    /** 立即兑换：兑换失败 */
    public void payFail(BaseResult result){
        BaseOneButtonDialog dialog = new BaseOneButtonDialog(mContext);
        // Same flow as checkFail: the server message is shown, and acknowledging it finishes the
        // view.
        dialog.setConnect(result.msg).setButton("知道了").setAction(new BaseOneButtonDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                mView.finish();
            }
        }).show(mView.getTraceCode());
    }

    /** 终止 */
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        // Unregistering stops further result events, and nulling the model makes later exchange
        // calls do nothing.
        mModel = null;
    }

    /** 获取商品包支付宝支付参数 */
    public void startAliPay(String param) {

        final CreateProductPayOrderParam productPayOrderParam = GsonUtils.jsonToBean(param, CreateProductPayOrderParam.class);

        // Turns the JSON string into the order parameter and asks the server for signed payment
        // data. A null result stops the flow, and mContext must be an Activity for the cast below.
        new ENet<PayResult>(mContext).param(productPayOrderParam)
                .url("/api/com.calrero.vas4r.order.new.app.generate-order-sign-info-by-order-and-amount")
                .doRequest(new INet.RequestCallBack<PayResult>() {
                    @Override
                    public void onSuccess(PayResult result) {
                        if (result == null) {
                            return;
                        }
                        PayUtils.startPay((Activity) mContext, result, PayType.ALIPAY);
                    }
                });
    }

    /** 获取商品包微信支付参数 */
    public void startWxPay(String param) {

        final CreateProductPayOrderParam productPayOrderParam = GsonUtils.jsonToBean(param, CreateProductPayOrderParam.class);

        new ENet<PayResult>(mContext).param(productPayOrderParam)
                .url("/api/com.calrero.vas4r.order.new.app.generate-order-sign-info-by-order-and-amount")
                .doRequest(new INet.RequestCallBack<PayResult>() {
                    @Override
                    public void onSuccess(PayResult result) {
                        if (result == null) {
                            return;
                        }
                        // Same request as startAliPay; only the pay type and the extra true
                        // argument differ.
                        PayUtils.startPay((Activity) mContext, result, PayType.WECHATPAY,true);
                    }
                });
    }

    /** 查询商品包支付订单 */
    public void checkResult(String orderId) {

        // Every outcome reaches payEnd. Success sends true with the data, a server failure sends
        // false with the response data, and no network sends false with null.
        new ENet<GetOrderResult>(mContext)
                .param(new PayOrderNoParam(orderId, mView.getOrderType()))
                .url("/api/com.calrero.businessorder.new.app.get-order-result-4-recharge")
                .doRequest(new INet.RequestCallBack<GetOrderResult>() {
                    @Override
                    public void onSuccess(GetOrderResult result) {
                        mView.payEnd(true, result.data);
                    }

                    @Override
                    public void onFail(GetOrderResult result) {
                        super.onFail(result);
                        mView.payEnd(false, result.data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        mView.payEnd(false, null);
                    }
                });
    }

    /** 商品包支付 */
    public void payResult(boolean success, String msg, GetOrderResult.Data payData) {
        // A success with null data does nothing here, while the event path passes null to
        // paySuccess, which accepts it. A failure reports the message against the loaded order.
        if(success){
            // 支付成功
            if(payData != null) paySuccess(payData);
        }else{
            // 支付失败
            mModel.chargeFail(new ProductPayFailParam(mOrderInfo.orderNo, msg, mView.getOrderType()));
        }
    }

    /** 是否显示取联系方式 */
    public void getShowLeads(){
        mModel.isShowLeads();
    }

    /** 是否显示取联系方式 */
    public void showLeads(ShowLeadsResult.Data data){
        mView.showLeads(data);
    }

}
