/*
 * Holds the fields of a payment request and checks them before use. isParamValid applies a fixed
 * sequence of checks and returns false at the first one that fails.
 */
package com.calrero.apply.model.bean;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;

/**
 * 支付信息
 */

public class PayBean extends BaseParam {
    /**
     * 业务类型
     */
    public String businessKey;
    /**
     * 支付方式
     */
    public int payKind;
    /**
     * 订单金额
     */
    public int orderMoney;
    /**
     * 订单描述
     */
    public String orderDesc;
    /**
     * 业务单号
     */
    public String businessOrderId;
    /**
     * 支付参数,签名
     */
    public String sign;
    /***
     * 支付宝花呗分期数
     */
    public String aliPayHbFqNum;
    /***
     * 支付宝花呗分期商家承担费用的百分比
     */
    public String aliPayHbFqSellerPercent;
    /***
     * 微信使用信用卡支付，用于限制用户使用的信用卡的类型
     */
    public String wxUseCreditType;
    /***
     *  当前用户的userid
     */
    public String userId;
    /***
     * 当前时间
     */
    public String currentTime;
    /**
     * 签名的key(秘钥)
     */
    public String prodKey;
    /**
     * 校验传入参数值
     *
     * @return true:合法，false:不合法
     */
    @Override
    public boolean isParamValid() {
        // TextUtils.isEmpty treats both null and "" as missing, so either value fails each string
        // check.
        if (TextUtils.isEmpty(businessKey)) {
            return false;
        }
        // Only negative values are rejected, so a payKind or orderMoney of 0 passes. For example,
        // orderMoney = 0 goes on to the next check, while -1 returns false here.
        if (payKind < 0) {
            return false;
        }
        if (orderMoney < 0) {
            return false;
        }
        if (TextUtils.isEmpty(businessOrderId)) {
            return false;
        }
        // currentTime only needs to be non-empty. Its format is not checked here.
        if (TextUtils.isEmpty(currentTime)) {
            return false;
        }
        if (TextUtils.isEmpty(orderDesc)) {
            return false;
        }
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        if (TextUtils.isEmpty(prodKey)) {
            return false;
        }
        // aliPayHbFqNum, aliPayHbFqSellerPercent, wxUseCreditType and userId are never checked, so
        // they may be null when this returns true.
        return true;
    }
}
