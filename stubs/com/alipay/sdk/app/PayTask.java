// Stand-in for the Alipay SDK's PayTask. The SDK hands the order to the Alipay app or its web
// cashier and blocks until the user is done. Neither exists here, so pay answers in the SDK's
// result format as not paid: 6001 (cancelled) for an order, 4000 (failed) for an empty one.
// Only a test's own call to setPaidForTest makes it answer 9000 (paid).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the next payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        if (TextUtils.isEmpty(orderInfo)) {
            return result("4000", "订单支付失败");
        }
        if (paidForTest) {
            return result("9000", "支付成功");
        }
        return result("6001", "用户中途取消");
    }

    private static String result(String status, String memo) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
