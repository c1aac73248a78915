/*
 * Drives a WeChat app payment through one process-wide instance. The caller sets the
 * WeChatPayModel, then sendReq builds a PayReq from it and hands it to the WeChat SDK. The SDK's
 * later BaseResp is passed to handleIt. The listener and model stored on the instance between
 * those calls are the shared state that links the request to its response. handleIt turns the
 * response code into a success, cancel or failure callback and logs each outcome through
 * PayManagerImpl.
 */
package com.calrero.pay.wechat;

import android.app.Activity;
import android.content.Context;

import com.calrero.pay.PayManagerImpl;
import com.calrero.pay.common.ErrorCode;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayType;
import com.calrero.pay.common.WeChatPayModel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay {

    private String appId;

    private IWXAPI iwxapi;

    private PayListener listener;

    private WeChatPayModel weChatPayModel;

    /**
     * Returns the instance held by Handler. The holder class is initialised only on first use, and
     * JVM class initialisation creates that instance exactly once.
     */
    public static WeChatPay getInstance() {
        return Handler.cmbPay;
    }

    public WeChatPayModel getWeChatPayModel() {
        return weChatPayModel;
    }

    public void setWeChatPayModel(WeChatPayModel weChatPayModel) {
        this.weChatPayModel = weChatPayModel;
    }

/*
返回码	说明
0	成功
-1	错误，可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
-2	用户取消，无需处理。发生场景：用户不支付了，点击取消，返回APP
 */
    public boolean handleIt(BaseResp resp, Activity activity) {
        // A null listener means no payment is waiting for a result. The else branch then clears
        // the shared listener and model and returns false.
        if (getInstance().getListener() != null) {
            WeChatPayModel wcp = getInstance().getWeChatPayModel();
            // Responses of any other type skip every callback and still return true.
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                String businessKey = "";
                String businessOrderId = "";
                String orderNo = "";
                // Without a stored model, the callbacks and the log still run, with empty strings
                // for the three IDs.
                if (wcp != null) {
                    businessKey = wcp.getBusinessKey();
                    businessOrderId = wcp.getBusinessOrderId();
                    orderNo = wcp.getOrderNo();
                }
                // For example, errCode 0 (ERR_OK) gives paySuccess and -2 (ERR_USER_CANCEL) gives
                // payCancel. Any other code, such as -1, gives payFailure carrying the code as
                // text together with errStr.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    getInstance().getListener().paySuccess(PayType.WECHATPAY, businessOrderId);
                    PayManagerImpl.getInstance().logRequest(activity, businessKey, businessOrderId, PayType
                            .WECHATPAY, null, orderNo , "1", "", true, false);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    // cancel
                    getInstance().getListener().payCancel(PayType.WECHATPAY, businessOrderId);
                    // Cancel is logged with status "3" and other failures with "2". Each log
                    // carries a PayClientError built from errCode and errStr.
                    PayManagerImpl.getInstance().logRequest(activity, businessKey, businessOrderId, PayType
                            .WECHATPAY, new PayClientError(2, String.valueOf(resp.errCode), resp.errStr), orderNo ,"3", "", true, false);
                } else {
                    getInstance().getListener().payFailure(PayType.WECHATPAY, businessOrderId, new PayClientError
                            (1, String.valueOf(resp.errCode), resp.errStr));
                    PayManagerImpl.getInstance().logRequest(activity, businessKey, businessOrderId, PayType
                            .WECHATPAY, new PayClientError(2, String.valueOf(resp.errCode), resp.errStr), orderNo ,"2", "", true, false);
                }
            }

            return true;
        } else {
            getInstance().setListener(null);
            getInstance().setWeChatPayModel(null);
            return false;
        }
    }

    public PayListener getListener() {
        return listener;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void sendReq(Context context, PayListener listener, String intentCount) {//单例不安全
        this.listener = listener;
        // With no model set, the listener is still stored, but nothing is sent and no callback
        // fires.
        if (weChatPayModel == null) {
            return;
        }

        // A new IWXAPI is created and registered with the model's app ID on every call. isInstall
        // works only after this line has run at least once.
        appId = weChatPayModel.getAppId();
        iwxapi = WXAPIFactory.createWXAPI(context, appId, false);
        iwxapi.registerApp(appId);
        if (isInstall()) {
            // Each PayReq field is copied from the model unchanged.
            PayReq req = new PayReq();

            req.appId = weChatPayModel.getAppId();

            req.prepayId = weChatPayModel.getPrepayId();

            req.partnerId = weChatPayModel.getPartnerId();

            req.nonceStr = weChatPayModel.getNoncestr();

            req.timeStamp = weChatPayModel.getTimeStamp();

            req.packageValue = weChatPayModel.getPackageValue();

            req.sign = weChatPayModel.getSign();

            iwxapi.sendReq(req);
        } else {
            // When WeChat is not installed, the failure goes straight to the listener with
            // ErrorCode.NOINSTALL and is not logged.
            if (listener != null) {
                WeChatPayModel wcp = getWeChatPayModel();
                String businessOrderId = "";
                if (wcp != null) {
                    businessOrderId = wcp.getBusinessOrderId();
                }
                listener.payFailure(PayType.WECHATPAY, businessOrderId, new PayClientError(1,
                        ErrorCode.NOINSTALL, "没有安装微信客户端"));
            }
        }
    }

    /**
     * Relies on the iwxapi that sendReq creates, so before the first sendReq this dereferences a
     * null field.
     */
    public boolean isInstall() {
        return iwxapi.isWXAppInstalled();
    }


    static class Handler {
        public static WeChatPay cmbPay = new WeChatPay();
    }
}
