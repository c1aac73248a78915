/*
 * Contract for storing payment configuration and for starting a payment order.
 */
package com.calrero.pay;

import android.content.Context;

import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayOrder;

interface PayManager {

    void register(LPPayConfig lpPayConfig);

    void startPay(Context context, PayOrder payOrder,
            PayListener payListener);

}
