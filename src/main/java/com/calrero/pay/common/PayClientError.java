/*
 * Error value handed to PayListener.payFailure and to the log calls. JDPayActivity passes type 1
 * to the listener and type 4 to the log. toString joins the three fields for log output.
 */
package com.calrero.pay.common;

public class PayClientError
{

    public int errrorType;  //错误类型 1 支付错误 2输入错误 （如微信？）
    public String code;
    public String message;

    public PayClientError(int errrorType,String code, String message){
        this.errrorType = errrorType;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString(){
        return "errrortype="+ errrorType + ":code="+code+":message="+message;

    }
}
