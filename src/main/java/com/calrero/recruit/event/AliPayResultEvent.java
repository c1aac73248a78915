/*
 * Carries an Alipay error string; the constructor stores it and getError returns it unchanged.
 */
package com.calrero.recruit.event;

public class AliPayResultEvent
{
    private String error;

    public AliPayResultEvent (String error){
        this.error = error;
    }

    public String getError ( ){
        return error;
    }

}
