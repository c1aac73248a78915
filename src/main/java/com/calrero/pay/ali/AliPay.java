/*
 * Runs an Alipay payment on a new thread and turns the SDK's result into one listener callback
 * plus one PayManagerImpl.logRequest entry. senReq starts the thread, which calls PayTask.pay with
 * the order info, parses the returned string through AliPayResultEvent and maps its status to
 * success, cancel or failure. The listener is invoked on that worker thread, not the main thread,
 * so any UI work in it has to be posted back by the caller.
 */
package com.calrero.pay.ali;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.calrero.pay.PayManagerImpl;
import com.calrero.pay.common.AlipayModel;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayType;

public class AliPay {

    /**
     * Holder class: the single AliPay is created when getInstance first touches Handler, and class
     * initialization makes that creation thread safe.
     */
    static class Handler {
        public static AliPay cmbPay = new AliPay();
    }

    public static AliPay getInstance() {
        return Handler.cmbPay;
    }

    public void senReq(final Activity activity, final AlipayModel payResult, final PayListener listener) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Done on the worker thread because PayTask.pay waits for the whole Alipay flow to
                // finish before returning its result string.
                String result = alipay.pay(payResult.getOrderInfo(), true);
                AliPayResultEvent resultEvent = new AliPayResultEvent(result);
                String resultInfo = resultEvent.getResult();
                String resultStatus = resultEvent.getResultStatus();
                String businessOrderId = "";
                String businessKey = "";
                String orderNo = "";
                if (payResult != null) {
                    businessOrderId = payResult.getBusinessOrderId();
                    businessKey = payResult.getBusinessKey();
                    orderNo = payResult.getOrderNo();
                }
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (listener != null) {
                        listener.paySuccess(PayType.ALIPAY, businessOrderId);
                    }
                    // The log status is "1" for success, "3" for cancel and "2" for failure, and
                    // only the success entry carries no error object.
                    PayManagerImpl.getInstance().logRequest(activity, businessKey, businessOrderId, PayType.ALIPAY, null,
                            orderNo, "1", "", true, false);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    if (listener != null) {
                        listener.payCancel(PayType.ALIPAY, businessOrderId);
                    }
                    PayManagerImpl.getInstance().logRequest(activity, businessKey, businessOrderId, PayType.ALIPAY,
                            new PayClientError(1, resultStatus, resultInfo), orderNo, "3", "",
                            true, false);
                } else {
                    if (listener != null) {
                        listener.payFailure(PayType.ALIPAY, businessOrderId,
                                new PayClientError(1, resultStatus, resultInfo));
                    }
                    PayManagerImpl.getInstance().logRequest(activity, businessKey, businessOrderId, PayType.ALIPAY,
                            new PayClientError(1, resultStatus, resultInfo), orderNo, "2", "",
                            true, false);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
