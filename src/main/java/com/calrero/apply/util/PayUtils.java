/*
 * Starts a payment through the LPPay client and reports the outcome over the default EventBus.
 * startPay validates the PayBean, maps its payKind to a PayType and builds a PayOrder, attaching
 * extension data only when needed. It then registers a listener whose success, failure and cancel
 * callbacks each post a BaseEvent with an outcome-specific key and a PayResult. The unknown
 * outcome is only logged.
 */
package com.calrero.apply.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.calrero.apply.model.bean.PayBean;
import com.calrero.apply.model.bean.PayResult;
import com.calrero.pay.LPPay;
import com.calrero.pay.common.ExtModel;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayOrder;
import com.calrero.pay.common.PayType;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.toast.LPToast;

public class PayUtils {

  /** 支付入口 */
  public static void startPay(Activity activity, PayBean payBean) {
    // A missing or invalid bean shows a toast and returns before any order is built.
    if (payBean == null || !payBean.isParamValid()) {
      LPToast.normal("参数异常");
      return;
    }
    // An unrecognized kind maps to PayType.NONE; see getPayType.
    com.calrero.pay.common.PayType payType = getPayType(payBean.payKind);
    PayOrder.Builder builder =
        new PayOrder.Builder();
    builder
            .businessOrderId(payBean.businessOrderId)
            .orderDesc(payBean.orderDesc)
            .orderMoney(payBean.orderMoney)
            .payType(payType)
            .sign(payBean.sign)
            .businessKey(payBean.businessKey)
            .currentTime(payBean.currentTime)
            .prodKey(payBean.prodKey);
    // The extension model is attached only when at least one of the four extension fields is
    // non-empty; when it is attached, all four are copied, including any empty ones.
    if (!TextUtils.isEmpty(payBean.aliPayHbFqSellerPercent)
        || !TextUtils.isEmpty(payBean.aliPayHbFqNum)
        || !TextUtils.isEmpty(payBean.wxUseCreditType)
        || !TextUtils.isEmpty(payBean.userId)) {
      ExtModel model = new ExtModel();
      model.aliPayHbFqNum = payBean.aliPayHbFqNum;
      model.aliPayHbFqSellerPercent = payBean.aliPayHbFqSellerPercent;
      model.wxUseCreditType = payBean.wxUseCreditType;
      model.userId = payBean.userId;
      builder.extModel(model);
    }
    PayOrder order = builder.build();
    Log.v("tag_apply_pay", "开始支付");
    LPPay.getInstance()
        .startPay(
            activity,
            order,
            new PayListener() {

              @Override
              public void paySuccess(com.calrero.pay.common.PayType payType, String payMessage) {

                PayResult result = new PayResult(payType, payMessage);
                // Callers learn the result by subscribing to the event key, not through a return
                // value or callback from startPay.
                EventBus.getDefault()
                    .post(
                        new BaseEvent(
                            "key_apply_pay_success",
                            result));
                Log.v("tag_apply_pay", "支付成功：" + result);
              }

              @Override
              public void payFailure(com.calrero.pay.common.PayType payType, String payMessage, PayClientError clientError) {
                PayResult result = new PayResult(payType, payMessage, clientError);
                EventBus.getDefault()
                    .post(
                        new BaseEvent(
                            "key_apply_pay_failure",
                            new PayResult(payType, payMessage)));
                Log.v("tag_apply_pay", "支付失败：" + result);
              }

              @Override
              public void payCancel(com.calrero.pay.common.PayType payType, String payMessage) {
                PayResult result = new PayResult(payType, payMessage);
                EventBus.getDefault()
                    .post(
                        new BaseEvent(
                            "key_apply_pay_cancel",
                            new PayResult(payType, payMessage)));
                Log.v("tag_apply_pay", "取消支付：" + result);
              }

              @Override
              public void payUnKnown(com.calrero.pay.common.PayType payType, String payMessage) {
                // No event is posted for this outcome, so subscribers to the three event keys
                // receive nothing.
                Log.v("tag_apply_pay", "支付未知异常：" + new PayResult(payType, payMessage));
              }
            });
  }

  /**
   * Maps the numeric payKind to a PayType: 2 and 4 both give ALIPAY, 1 gives WECHATPAY, 5 gives
   * CMBPAY and 18 gives JDPAY. Any other value, for example 3, gives NONE.
   */
  private static PayType getPayType(int payKind) {
    if (payKind == 2 || payKind == 4) {
      return com.calrero.pay.common.PayType.ALIPAY;
    } else if (payKind == 1) {
      return com.calrero.pay.common.PayType.WECHATPAY;
    } else if (payKind == 5) {
      return com.calrero.pay.common.PayType.CMBPAY;
    } else if (payKind == 18) {
      return com.calrero.pay.common.PayType.JDPAY;
    }
    return com.calrero.pay.common.PayType.NONE;
  }
}
