/*
 * Runs a payment order. startPay posts the order to the backend for prepay data, then hands the
 * returned channel body to the AliPay, WeChatPay, CmbPay or JDPay singleton, and reports failures
 * to the PayListener. Configuration from register (version code, host and bank-channel flags)
 * lives in instance fields of one shared instance, so register must run before startPay for it to
 * take effect. The initial request and each failure are recorded through logRequest, which builds
 * an entry via getAegisLog and can also post a log record to the backend. The get*Model helpers
 * copy response bodies and order identifiers into channel models.
 */
package com.calrero.pay;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.businesslog.LPAegisLogBizData;
import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.pay.ali.AliPay;
import com.calrero.pay.cmb.CmbPay;
import com.calrero.pay.common.AlipayModel;
import com.calrero.pay.common.CmbPayModel;
import com.calrero.pay.common.ErrorCode;
import com.calrero.pay.common.JDpayModel;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayOrder;
import com.calrero.pay.common.PayType;
import com.calrero.pay.common.WeChatPayModel;
import com.calrero.pay.jd.JDPay;
import com.calrero.pay.request.AliPayResult;
import com.calrero.pay.request.CmbPayResult;
import com.calrero.pay.request.DeviceModel;
import com.calrero.pay.request.JDPayResult;
import com.calrero.pay.request.LogParam;
import com.calrero.pay.request.PayItResult;
import com.calrero.pay.request.PayParam;
import com.calrero.pay.request.WeChatPayResult;
import com.calrero.pay.wechat.WeChatPay;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayManagerImpl implements PayManager {

    /**
     * Set by register from LPPayConfig and sent in every prepay request. It stays null if register
     * was never given a non-null config.
     */
    public String versionCode;
    /**
     * Bank-channel options, copied by register and passed to CmbPay.pay for CMBPAY orders. Without
     * register they are true, false and null.
     */
    public boolean isShowNavigationBar = true;
    public boolean isCustomH5 = false;
    public Class cmbCustomPage;
    public boolean activityHandlerData = false;
    /**
     * Base URL for both the prepay endpoint and the log endpoint. register replaces it only when
     * the configured host is non-blank, so an empty or whitespace host keeps this default.
     */
    private String HOST = "https://api-cbp-pay.example" + SwiftApplication.getDomainSuffix();

    /**
     * Lazy holder for the single instance. LPPay and every internal log call in this class go
     * through PayManagerImpl.getInstance, so they all share the same fields, including HOST.
     */
    static class Handler {
        public static PayManagerImpl payManager = new PayManagerImpl();
    }

    public static PayManagerImpl getInstance() {
        return Handler.payManager;
    }

    @Override
    public void register(LPPayConfig lpPayConfig) {
        // A null config changes nothing, so the defaults or the values from a previous
        // registration stay in effect.
        if (lpPayConfig == null) {
            return;
        }
        // sdk 的版本号
        versionCode = lpPayConfig.getVersionCode();
        // 招行的相关参数
        isShowNavigationBar = lpPayConfig.isCmbShowNavigationBar();
        isCustomH5 = lpPayConfig.isCmbCustomH5();
        cmbCustomPage = lpPayConfig.getCmbCustomPage();
        activityHandlerData = lpPayConfig.isActivityHandlerData();

        if (!StringUtils.isBlank(lpPayConfig.getHost())) {
            HOST = lpPayConfig.getHost();
        }
    }

    @Override
    public void startPay(final Context context, final PayOrder payOrder,
            final PayListener payListener) {
        // A null order fails at once with PayType.NONE and an empty order id, before any logging
        // or network call. With a null listener as well, the method simply returns.
        if (payOrder == null) {
            if (payListener != null) {
                payListener.payFailure(PayType.NONE, "",
                        new PayClientError(0, ErrorCode.PAYORDERISNULL, "订单不能为空"));
            }
            return;
        }
        // 请求预支付订单 log
        getInstance().logRequest(context, payOrder.businessKey, payOrder.businessOrderId,
                payOrder.payType, null, "", "0", true);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // 没有当前时间 过滤 sdk 内部去获取
        if (StringUtils.isBlank(payOrder.currentTime)) {
            long currentTime = System.currentTimeMillis();
            payOrder.currentTime = sdf.format(new Date(currentTime));
        }
        // Packs the order fields and the registered versionCode into the request. extModel is
        // serialised to a JSON string with Gson.
        PayParam payParam = new PayParam(payOrder.businessKey,
                payOrder.payType.getValue(),
                payOrder.orderMoney, payOrder.businessOrderId,
                payOrder.currentTime, payOrder.orderDesc, payOrder.sign,
                payOrder.prodKey, versionCode,
                NBSGsonInstrumentation.toJson(new Gson(), payOrder.extModel));
        // Posts to the prepay endpoint. The whole rest of the flow runs in the callbacks below,
        // which capture context, payOrder and payListener.
        NetOperate<PayItResult> netOperate = new NetOperate<>(context);
        netOperate.urlV1(HOST + "/api/com.calrero.pay.tenant.get-app-pay-data")
                .param(payParam)
                .callBack(new NetOperate.SimpleRequestCallBack<PayItResult>() {

                    @Override
                    public void onResponse(PayItResult result) {
                        // The response counts as a failure when it is null, when its flag is
                        // anything but 1 (for example 0), or when data is missing. code and msg
                        // come from the response if there is one, else they are null. This failure
                        // is logged with payResult "2" and isSendRemote true, so it also goes to
                        // the log endpoint.
                        if (null == result || 1 != result.getFlag() || result.data == null) {
                            String code = result != null ? result.getCode() : null;
                            String msg = result != null ? result.getMsg() : null;
                            if (payListener != null) {
                                payListener.payFailure(payOrder.payType, payOrder.businessOrderId,
                                        new PayClientError(0, code, msg));
                            }
                            PayManagerImpl.getInstance().logRequest(context, payOrder.businessKey,
                                    payOrder.businessOrderId,
                                    payOrder.payType, new PayClientError(0, code, msg),
                                    "", "2", "", true, false);
                            return;
                        }
                        // The channel is chosen from the order's payType, not from which body the
                        // backend filled. If the body for that payType is missing, the order fails
                        // with PAYRESULTISNULL even when a body for another channel is present.
                        switch (payOrder.payType) {
                            case ALIPAY:
                                if (result.data.alipayBody != null) {
                                    AliPay aliPay = AliPay.getInstance();
                                    // Only the ALIPAY branch needs an Activity. Any other Context
                                    // fails with NOTACTIVITY and is logged locally with payResult
                                    // "2" and the backend orderNo, without a remote post.
                                    if (context instanceof Activity) {
                                        AlipayModel alipayModel = getAliPayModel(
                                                result.data.alipayBody, payOrder, result.data.orderNo);
                                        aliPay.senReq((Activity) context, alipayModel, payListener);
                                    } else {
                                        if (payListener != null) {
                                            payListener.payFailure(payOrder.payType, payOrder.businessOrderId,
                                                    new PayClientError(1, ErrorCode.NOTACTIVITY, "传入不是Activity类"));
                                        }
                                        PayManagerImpl.getInstance().logRequest(context, payOrder.businessKey,
                                                payOrder.businessOrderId,
                                                PayType.ALIPAY,
                                                new PayClientError(1,
                                                        ErrorCode.NOTACTIVITY,
                                                        "传入不是Activity类"),
                                                result.data.orderNo, "2");
                                    }
                                } else {
                                    if (payListener != null) {
                                        payListener.payFailure(payOrder.payType, payOrder.businessOrderId,
                                                new PayClientError(1, ErrorCode.PAYRESULTISNULL, "支付配置为空"));
                                    }
                                    // Missing-body failures in every branch use the 7-argument
                                    // overload: local log only, LPPay_failed 1, LPPay_buy 0.
                                    PayManagerImpl.getInstance().logRequest(context, payOrder.businessKey,
                                            payOrder.businessOrderId,
                                            PayType.ALIPAY,
                                            new PayClientError(1,
                                                    ErrorCode.PAYRESULTISNULL,
                                                    "支付配置为空"),
                                            result.data.orderNo, "2");
                                }
                                break;
                            case WECHATPAY:
                                if (result.data.wxpayBody != null) {
                                    // The model is stored on the shared WeChatPay instance before
                                    // sendReq, which receives the listener and orderNo as separate
                                    // arguments.
                                    WeChatPayModel weChatPayModel = getWechatModel(result.data.wxpayBody,
                                            payOrder,
                                            result.data.orderNo);
                                    WeChatPay.getInstance().setWeChatPayModel(weChatPayModel);
                                    WeChatPay.getInstance().sendReq(context, payListener, result.data.orderNo);
                                } else {
                                    // Clears any model that an earlier order left on the shared
                                    // WeChatPay instance.
                                    WeChatPay.getInstance().setWeChatPayModel(null);
                                    if (payListener != null) {
                                        payListener.payFailure(payOrder.payType, payOrder.businessOrderId,
                                                new PayClientError(1, ErrorCode.PAYRESULTISNULL, "支付配置为空"));
                                    }
                                    PayManagerImpl.getInstance().logRequest(context, payOrder.businessKey,
                                            payOrder.businessOrderId,
                                            PayType.WECHATPAY,
                                            new PayClientError(2,
                                                    ErrorCode.PAYRESULTISNULL,
                                                    "支付配置为空"),
                                            result.data.orderNo, "2");
                                }
                                break;
                            case CMBPAY:
                                if (result.data.cmbpayBody != null) {
                                    CmbPayModel cmbPayModel = getCmbpayModel(result.data.cmbpayBody,
                                            payOrder,
                                            result.data.orderNo);
                                    // Passes the three bank-channel values copied by register.
                                    CmbPay.getInstance().pay(context, cmbPayModel, payListener,
                                            isShowNavigationBar, isCustomH5, cmbCustomPage);
                                } else {
                                    if (payListener != null) {
                                        payListener.payFailure(payOrder.payType, payOrder.businessOrderId,
                                                new PayClientError(1, ErrorCode.PAYRESULTISNULL, "支付配置为空"));
                                    }
                                    PayManagerImpl.getInstance().logRequest(context, payOrder.businessKey,
                                            payOrder.businessOrderId,
                                            PayType.CMBPAY,
                                            new PayClientError(3,
                                                    ErrorCode.PAYRESULTISNULL,
                                                    "支付配置为空"),
                                            result.data.orderNo, "2");
                                }
                                break;
                            case JDPAY:
                                if (result.data.jdPayBody != null) {
                                    JDpayModel jDpayModel = getJDpayModel(result.data.jdPayBody,
                                            payOrder,
                                            result.data.orderNo);
                                    JDPay.getInstance().pay(context, jDpayModel, payListener);
                                } else {
                                    if (payListener != null) {
                                        payListener.payFailure(payOrder.payType, payOrder.businessOrderId,
                                                new PayClientError(1, ErrorCode.PAYRESULTISNULL, "支付配置为空"));
                                    }
                                    PayManagerImpl.getInstance().logRequest(context, payOrder.businessKey,
                                            payOrder.businessOrderId,
                                            PayType.JDPAY,
                                            new PayClientError(4,
                                                    ErrorCode.PAYRESULTISNULL,
                                                    "支付配置为空"),
                                            result.data.orderNo, "2");
                                }
                                break;
                            // Other pay types, including NONE, end here without starting a
                            // payment, calling the listener or writing a log.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        // Transport failures report the HTTP error code as a string and are logged
                        // both locally and remotely with payResult "2". The empty catch stops an
                        // exception thrown by the listener or by logging from leaving this
                        // callback.
                        try {
                            if (payListener != null) {
                                payListener.payFailure(payOrder.payType, payOrder.businessOrderId,
                                        new PayClientError(0, String.valueOf(error.msgcode),
                                                error.getMessage()));
                            }
                            PayManagerImpl.getInstance().logRequest(context, payOrder.businessKey,
                                    payOrder.businessOrderId,
                                    PayType.WECHATPAY,
                                    new PayClientError(0, String.valueOf(error.msgcode),
                                            error.getMessage()), "", "2", "", true, false);
                        } catch (Exception ex) {
                        }
                    }
                }, PayItResult.class).doRequestV1();
    }

    /**
     * Builds one log entry. payType is mapped to a short channel label, which is empty for NONE or
     * any unlisted value. Identifiers and the description are stored as parameters, and payResult
     * is turned into two 0/1 flags.
     */
    private LPAegisLogBizData getAegisLog(String businessKey,
            String businessOrderId,
            PayType payType, PayClientError payClientError, String orderNo,
            String payResult, String despString, boolean isNeedBuyLog) {
        String type = "";
        LPAegisLogBizData lpAegisLogBizData = new LPAegisLogBizData();
        switch (payType) {
            case ALIPAY:
                type = "alipay";
                break;
            case WECHATPAY:
                type = "wxpay";
                break;
            case CMBPAY:
                type = "cmbpay";
                break;
            case JDPAY:
                type = "jdpay";
                break;
            default:
                break;
        }
        lpAegisLogBizData.setBizId("LPPay");
        Map<String, Object> map = new HashMap<>();
        map.put("LPPay_type", type);
        map.put("LPPay_businessKey", businessKey);
        // This value is a fixed literal and is separate from the versionCode set by register.
        map.put("LPPay_sdkVersionCode", "1.0.8");
        map.put("LPPay_desp", despString);
        map.put("LPPay_node", "appBuy");
        map.put("LPPay_data", "{}");
        // A missing error is recorded as the JSON text "{}", so LPPay_error always holds a JSON
        // string.
        if (payClientError != null) {
            map.put("LPPay_error", NBSGsonInstrumentation.toJson(new Gson(), payClientError));
        } else {
            map.put("LPPay_error", "{}");
        }
        map.put("LPPay_orderNo", orderNo);
        map.put("LPPay_bussinessOrderId", businessOrderId);
        // LPPay_buy is 1 only when isNeedBuyLog is true, which in startPay happens only for the
        // initial request log. For the two flags below, payResult "2" or "3" gives failed 1 and
        // purchased 0, "1" gives 0 and 1, and "0" or any other value gives 0 and 0.
        map.put("LPPay_buy", isNeedBuyLog ? 1 : 0);
        // "2" 支付失败, "3" 用户拒绝, "1" 支付成功
        map.put("LPPay_failed",
                ("2".equals(payResult)
                        || "3".equals(payResult)) ? 1 : 0);
        map.put("LPPay_purchased",
                "1".equals(payResult) ? 1 : 0);
        lpAegisLogBizData.setBizParams(map);
        // Network status is copied only when the log manager already holds cached base data;
        // otherwise it stays unset on the entry.
        if (LogManagerImpl.getInstance().getLpBaseCacheData() != null) {
            lpAegisLogBizData
                    .setNetStatus(
                            LogManagerImpl.getInstance().getLpBaseCacheData().getNetStatus());
        }
        return lpAegisLogBizData;
    }

    /**
     * Full form: it always adds the entry to LPAegisLogManager, and only when isSendRemote is true
     * does it also post a LogParam to the log endpoint. The two shorter overloads below fix
     * despString to "" and isSendRemote to false, so they log locally only.
     */
    public void logRequest(Context context, String businessKey,
            String businessOrderId, PayType payType,
            PayClientError payClientError, String orderNo,
            String payResult, String despString,
            boolean isSendRemote, boolean isNeedBuyLog) {

        LPAegisLogBizData lpAegisLogBizData = getAegisLog(businessKey,
                businessOrderId,
                payType, payClientError, orderNo, payResult, despString, isNeedBuyLog);
        LPAegisLogManager.addLog(lpAegisLogBizData);

        if (isSendRemote) {
            // The device model is created with no arguments and serialised as it is. As in
            // getAegisLog, the error defaults to "{}" when it is null.
            DeviceModel deviceModel = new DeviceModel();
            String error = "{}";
            if (payClientError != null) {
                error = NBSGsonInstrumentation.toJson(new Gson(), payClientError);
            }
            // The remote record carries the identifiers, the payType value, a fixed "1", payResult
            // and the error and device JSON strings.
            LogParam logParam = new LogParam(businessKey, orderNo, businessOrderId,
                    payType.getValue(), "1",
                    payResult, error, NBSGsonInstrumentation.toJson(new Gson(), deviceModel));

            NetOperate<BaseResult> netOperate = new NetOperate<>(context);
            netOperate.urlV1(HOST + "/api/com.calrero.pay.tenant.log-4app").param(logParam)
                    .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {

                        @Override
                        public void onResponse(BaseResult response) {

                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error) {

                        }
                    }, BaseResult.class).doRequestV1();
        }
    }

    /**
     * Local-only log with LPPay_buy 0. The channel branches in startPay use it for missing-body
     * and non-Activity failures with payResult "2".
     */
    public void logRequest(Context context, String businessKey,
            String businessOrderId, PayType payType,
            PayClientError payClientError, String orderNo, String payResult) {
        logRequest(context, businessKey, businessOrderId, payType, payClientError, orderNo,
                payResult, "", false, false);
    }

    /**
     * Local-only log with a chosen LPPay_buy flag. startPay calls it with payResult "0" and true
     * for the request entry.
     */
    public void logRequest(Context context, String businessKey,
            String businessOrderId, PayType payType,
            PayClientError payClientError, String orderNo, String payResult,
            boolean isNeedBuyLog) {
        logRequest(context, businessKey, businessOrderId, payType, payClientError, orderNo,
                payResult, "", false, isNeedBuyLog);
    }

    /**
     * Copies appId and orderInfo from the backend body, plus the backend orderNo. Business
     * identifiers are added only when payOrder is present. A null body returns whatever the
     * untouched builder builds.
     */
    private AlipayModel getAliPayModel(AliPayResult result, PayOrder payOrder, String orderNo) {
        AlipayModel.Builder builder = new AlipayModel.Builder();
        if (result != null) {
            builder = new AlipayModel.Builder()
                    .appId(result.getAppId())
                    .orderInfo(result.getOrderInfo())
                    .orderNo(orderNo);
            if (payOrder != null) {
                builder.businessKey(payOrder.businessKey);
                builder.businessOrderId(payOrder.businessOrderId);
            }
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * Same pattern for the seven signing fields of the response body (appId, noncestr,
     * packageValue, partnerId, sign, timeStamp, prepayId), plus the backend orderNo and, when
     * payOrder is present, the business identifiers.
     */
    private WeChatPayModel getWechatModel(WeChatPayResult result,
            PayOrder payOrder,
            String orderNo) {

        WeChatPayModel.Builder builder = new WeChatPayModel.Builder();
        if (result != null) {
            builder.appId(result.getAppId());
            builder.noncestr(result.getNoncestr());
            builder.packageValue(result.getPackageValue());
            builder.partnerId(result.getPartnerId());
            builder.sign(result.getSign());
            builder.timeStamp(result.getTimeStamp());
            builder.prepayId(result.getPrepayId());
            if (payOrder != null) {
                builder.businessKey(payOrder.businessKey);
                builder.businessOrderId(payOrder.businessOrderId);
            }
            builder.orderNo(orderNo);
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * Copies the seven bank-channel fields: appId, branch and merchant numbers, H5 and jump URLs,
     * method and request data. Business identifiers and the backend orderNo are added as in the
     * other helpers.
     */
    private CmbPayModel getCmbpayModel(CmbPayResult result, PayOrder payOrder,
            String orderNo) {

        CmbPayModel.Builder builder = new CmbPayModel.Builder();
        if (result != null) {
            builder.appId(result.getAppId());
            builder.branchNo(result.getBranchNo());
            builder.h5Url(result.getH5Url());
            builder.jumpUrl(result.getJumpUrl());
            builder.merchantNo(result.getMerchantNo());
            builder.method(result.getMethod());
            builder.requestData(result.getRequestData());
            if (payOrder != null) {
                builder.businessKey(payOrder.businessKey);
                builder.businessOrderId(payOrder.businessOrderId);
            }
            builder.orderNo(orderNo);
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * Copies five fields from the response body, then the business identifiers and the backend
     * orderNo. The orderId here comes from the response and is kept apart from orderNo.
     */
    private JDpayModel getJDpayModel(JDPayResult result, PayOrder payOrder,
            String orderNo) {

        JDpayModel.Builder builder = new JDpayModel.Builder();
        if (result != null) {
            builder.appId(result.getAppId());
            builder.merchant(result.getMerchant());
            builder.extraInfo(result.getExtraInfo());
            builder.signData(result.getSignData());
            builder.orderId(result.getOrderId());
            if (payOrder != null) {
                builder.businessKey(payOrder.businessKey);
                builder.businessOrderId(payOrder.businessOrderId);
            }
            builder.orderNo(orderNo);
            return builder.build();
        } else {
            return builder.build();
        }
    }

}
