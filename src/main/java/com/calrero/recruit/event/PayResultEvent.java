/*
 * Holds a success flag and an optional message; the one-argument constructor leaves msg null.
 */
package com.calrero.recruit.event;

public class PayResultEvent
{
    public boolean success;
    public String msg;

    public PayResultEvent (boolean isSuccess){
        this.success = isSuccess;

    }

    public PayResultEvent (boolean isSuccess, String msg){
        this.success = isSuccess;
        this.msg = msg;
    }

}
