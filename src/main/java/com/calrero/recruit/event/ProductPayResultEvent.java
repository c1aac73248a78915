/*
 * Holds a payment outcome with a message and the order data from GetOrderResult.
 */
package com.calrero.recruit.event;

import com.calrero.recruit.net.result.GetOrderResult;

public class ProductPayResultEvent
{
    public boolean success;
    public String msg;
    public GetOrderResult.Data result;

    /**
     * The short form sets only success, so msg and result stay null and readers must allow for
     * that.
     */
    public ProductPayResultEvent (boolean isSuccess){
        this.success = isSuccess;

    }

    public ProductPayResultEvent (boolean isSuccess, String msg, GetOrderResult.Data result){
        this.success = isSuccess;
        this.msg = msg;
        this.result = result;
    }

}
