/*
 * Product payment contract: callers read scene, order id, trace code and order type strings from
 * it, then push checkout info, the payment outcome, check success and leads; finish closes it.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.GetOrderResult;
import com.calrero.recruit.net.result.OrderCheckoutInfoResult;
import com.calrero.recruit.net.result.ShowLeadsResult;

public interface IProductPayView {
    void setOrderInfo(OrderCheckoutInfoResult.Data data);

    /**
     * The boolean carries the payment outcome, and data carries the order returned with it.
     */
    void payEnd(boolean b, GetOrderResult.Data data);

    void checkSuccess();

    String getScene();

    String getOrderId();

    String getTraceCode();

    void showLeads(ShowLeadsResult.Data data);

    String getOrderType();

    void finish();
}
