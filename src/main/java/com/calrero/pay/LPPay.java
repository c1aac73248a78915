/*
 * Public entry point for the payment SDK. It is a single lazily created instance that forwards
 * registration and payment requests to the PayManagerImpl singleton, which holds all configuration
 * and does the work. Calling resigter is optional before startPay, because both methods create the
 * delegate when it is missing.
 */
package com.calrero.pay;

import android.content.Context;

import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayOrder;

public class LPPay {

    private PayManager payManager;

    // 是否是Gateway 支付 默认true
    private boolean isGateway = true;

    private LPPay() {}

    public static LPPay getInstance() {
        return Handler.lpPay;
    }

    /**
     * 注册
     *
     * @param lpPayConfig 可不传
     */
    public void resigter(LPPayConfig lpPayConfig) {
        if (payManager == null) {
            payManager = PayManagerImpl.getInstance();
        }
        payManager.register(lpPayConfig);
    }

    /**
     * 发起支付
     *
     * @param context 传入Activity
     */
    public void startPay(Context context, PayOrder payOrder,
            PayListener payListener) {
        if (payManager == null) {
            payManager = PayManagerImpl.getInstance();
        }
        payManager.startPay(context, payOrder, payListener);
    }

    /**
     * Holder idiom: lpPay is built the first time getInstance touches Handler, and the JVM runs
     * that class initialisation once per class loader.
     */
    public static final class Handler {
        public static final LPPay lpPay = new LPPay();
    }

}
