/*
 * Optional extra settings for a PayOrder: Alipay instalment options, a WeChat credit-card payment
 * type and a user id. All fields are public and start as null.
 */
package com.calrero.pay.common;

/**
 * 描述：拓展文件
 */
public class ExtModel
{
    /*****************************以下为支付宝花呗分期相关*********************************/
    public String aliPayHbFqNum;//花呗分期数
    public String aliPayHbFqSellerPercent;//卖家承担手续费比例
    /*****************************以下为微信信用卡支付相关*********************************/
    public String wxUseCreditType; //信用卡支付类型，目前只有微信
    public String userId;//用户ID


}
