/*
 * Starts a payment through LPPay from a server PayResult and turns each outcome into an EventBus
 * event. WeChat Pay results post a WeiXinPayEvent with an int code, and every other pay type posts
 * an AliPayResultEvent with a string code. Results reach callers only through these events, so
 * screens must subscribe before calling startPay. The public constants are codes that subscribers
 * compare against; the private ones are used only inside the mapping.
 */
package com.calrero.recruit.util;

import android.app.Activity;

import com.calrero.pay.LPPay;
import com.calrero.pay.common.ErrorCode;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayOrder;
import com.calrero.pay.common.PayType;
import com.calrero.recruit.event.AliPayResultEvent;
import com.calrero.recruit.net.result.PayResult;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.sdk.weixin.WeiXinPayEvent;
import com.calrero.widget.toast.LPToast;

public class PayUtils {

    /**
     * Codes carried by WeiXinPayEvent. Subscribers match these values, so changing one changes
     * what they see.
     */
    public static final int WX_PAY_CANCEL = -2;//微信用户取消支付
    public static final int WX_PAY_SUCCESSFUL = -1;
    public static final int WX_PAY_SERVICE_ERROR = 101;
    public static final int WX_PAY_NO_INSTALL = -1000012;//未安装微信

    /**
     * Codes carried by AliPayResultEvent. "8000" and "6001" are also matched against the SDK's
     * error.code, so they pass through unchanged.
     */
    public static final String ALI_PAY_SUCCESS_FUL = "9000";
    public static final String ALI_PAY_IS_TO_DETERMINE = "8000";
    public static final String ALI_PAY_SERVICE_ERROR = "-1000001";
    public static final String ALI_PAY_USER_CANCELS_MIDWAY = "6001";

    /**
     * WX_PAY_UNKNOW has the same value as WX_PAY_SERVICE_ERROR (101), so subscribers cannot tell
     * an unknown WeChat failure from a service error.
     */
    private static final String WX_PAY_CANCEL_SDK = "-2";
    private static final String ALI_PAY_UNKNOW = "-101";
    private static final int WX_PAY_UNKNOW = 101;
    private static final int PAY_FAILURE_ZERO = 0;


    public static void startPay(Activity activity, PayResult payResult, PayType payType) {
        // Passes isSendEvent false, so a missing WeChat client only shows a toast and posts no
        // event.
        startPay(activity, payResult, payType, false);
    }


    public static void startPay(Activity activity, PayResult payResult, PayType payType,
                                boolean isSendEvent) {
        // Missing data means no payment starts and no event is posted, so a waiting screen gets no
        // result.
        if (payResult == null || payResult.data == null) return;

        PayResult.PayData data = payResult.data;
        // The business key depends on Utils.isSingleB(); the other order fields are copied from
        // the server's PayData.
        PayOrder order = new PayOrder.Builder()
                .businessOrderId(data.businessOrderId)
                .orderDesc(data.orderDesc)
                .orderMoney(data.orderMoney)
                .payType(payType)
                .sign(data.sign)
                .businessKey(Utils.isSingleB() ? "LP0001" : "LP0006") //传入后台申请的定值
                .currentTime(data.currentTime)
                .prodKey(data.prodKey)
                .build();
        LPPay.getInstance().startPay(activity, order, new PayListener() {
            @Override
            public void paySuccess(PayType type, String message) {
                // 支付成功
                if (PayType.WECHATPAY.equals(type)) {
                    EventBus.getDefault().post(new WeiXinPayEvent(WX_PAY_SUCCESSFUL));
                } else {
                    AliPayResultEvent resultEvent = new AliPayResultEvent(ALI_PAY_SUCCESS_FUL);
                    EventBus.getDefault().post(resultEvent);
                }
            }

            @Override
            public void payFailure(PayType type, String message, PayClientError error) {
                //支付失败
                if (error.errrorType == PAY_FAILURE_ZERO) {
                    if (PayType.WECHATPAY.equals(type)) {
                        EventBus.getDefault().post(new WeiXinPayEvent(WX_PAY_SERVICE_ERROR));
                    } else {
                        AliPayResultEvent resultEvent = new AliPayResultEvent(ALI_PAY_SERVICE_ERROR);
                        EventBus.getDefault().post(resultEvent);
                    }
                } else {
                    if (PayType.WECHATPAY.equals(type)) {
                        // For WeChat, SDK code "-2" becomes WX_PAY_CANCEL. A not-installed code
                        // shows a toast and posts WX_PAY_NO_INSTALL only when isSendEvent is true.
                        // Any other code becomes 101.
                        if (WX_PAY_CANCEL_SDK.equals(error.code)) {
                            EventBus.getDefault().post(new WeiXinPayEvent(WX_PAY_CANCEL));
                        } else if (ErrorCode.NOINSTALL.equals(error.code)) {
                            LPToast.normal("请您安装微信客户端再进行支付");
                            if (isSendEvent) {
                                EventBus.getDefault().post(new WeiXinPayEvent(WX_PAY_NO_INSTALL));
                            }
                        } else {
                            EventBus.getDefault().post(new WeiXinPayEvent(WX_PAY_UNKNOW));
                        }

                    } else {
                        // For other pay types, codes "8000" and "6001" are forwarded as they are;
                        // any other code becomes "-101".
                        if (ALI_PAY_IS_TO_DETERMINE.equals(error.code)) {
                            AliPayResultEvent resultEvent = new AliPayResultEvent(ALI_PAY_IS_TO_DETERMINE);
                            EventBus.getDefault().post(resultEvent);
                        } else if (ALI_PAY_USER_CANCELS_MIDWAY.equals(error.code)) {
                            AliPayResultEvent resultEvent = new AliPayResultEvent(ALI_PAY_USER_CANCELS_MIDWAY);
                            EventBus.getDefault().post(resultEvent);
                        } else {
                            AliPayResultEvent resultEvent = new AliPayResultEvent(ALI_PAY_UNKNOW);
                            EventBus.getDefault().post(resultEvent);
                        }
                    }
                }
            }

            // Uses the same codes as a cancel reported through payFailure, so subscribers handle
            // both paths alike.
            @Override
            public void payCancel(PayType type, String message) {
                //取消支付
                if (PayType.WECHATPAY.equals(type)) {
                    EventBus.getDefault().post(new WeiXinPayEvent(WX_PAY_CANCEL));
                } else {
                    AliPayResultEvent resultEvent = new AliPayResultEvent(ALI_PAY_USER_CANCELS_MIDWAY);
                    EventBus.getDefault().post(resultEvent);
                }
            }

            // Reuses the WeChat service-error code 101, but the separate "-101" code for other pay
            // types.
            @Override
            public void payUnKnown(PayType type, String message) {
                // 未知错误
                if (PayType.WECHATPAY.equals(type)) {
                    EventBus.getDefault().post(new WeiXinPayEvent(WX_PAY_SERVICE_ERROR));
                } else {
                    AliPayResultEvent resultEvent = new AliPayResultEvent(ALI_PAY_UNKNOW);
                    EventBus.getDefault().post(resultEvent);
                }
            }
        });
    }

}
