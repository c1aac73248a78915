/*
 * Base of the per-channel payment models, holding the three identifiers that each subclass's
 * builder fills in. It is Serializable so a model can be put into an Intent extra.
 */
package com.calrero.pay.common;

import java.io.Serializable;

public class PayModel implements Serializable {
    protected String businessKey;
    protected String businessOrderId;
    protected String orderNo;

    public String getBusinessKey() {
        return businessKey;
    }

    public String getBusinessOrderId() {
        return businessOrderId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
