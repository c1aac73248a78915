/*
 * Holds the string codes placed into PayClientError.code, each a negative number written as text,
 * with its meaning in the trailing comment.
 */
package com.calrero.pay.common;

public class ErrorCode
{

    public static String UNKNOW = "-1000018";//未知
    public static String FAIL = "-1000017";//支付失败
    public static String PAYRESULTISNULL = "-1000016";//返回结果为空
    public static String PAYORDERISNULL = "-1000015";//支付订单信息为空
    public static String NOTACTIVITY = "-1000013";//上下文错误，调用该参数的时候必须传递activity实例
    public static String NOINSTALL = "-1000012";//客户端没有安装


}
