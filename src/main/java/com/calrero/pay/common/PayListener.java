/*
 * Receives the outcome of a payment. Every callback gets the channel and the business order id,
 * and only failure adds an error.
 */
package com.calrero.pay.common;

public interface PayListener
{
    void paySuccess(PayType type, String businessOrderId);
    void payCancel(PayType type, String businessOrderId);
    void payUnKnown(PayType  type, String businessOrderId);
    void payFailure(PayType type, String businessOrderId, PayClientError error);
}
