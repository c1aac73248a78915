/*
 * Pairs a PayType with a string and an optional PayClientError, and prints all three through
 * toString.
 */
package com.calrero.apply.model.bean;

import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayType;

public class PayResult {
    public PayType payType;
    public String s;
    public PayClientError payClientError;

    /**
     * Leaves payClientError null, which toString prints as "null".
     */
    public PayResult(PayType payType, String s) {
        this.payType = payType;
        this.s = s;
    }

    public PayResult(PayType payType, String s, PayClientError payClientError) {
        this.payType = payType;
        this.s = s;
        this.payClientError = payClientError;
    }

    @Override
    public String toString() {
        return "PayResult{" +
                "payType=" + payType +
                ", s='" + s + '\'' +
                ", payClientError=" + payClientError +
                '}';
    }
}
