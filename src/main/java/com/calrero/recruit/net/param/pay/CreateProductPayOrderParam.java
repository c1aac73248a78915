/*
 * Filled field by field like CreateProductOrderParam, adding rechargeAmount and orderType and
 * dropping productType; businessKey is again fixed at construction.
 */
package com.calrero.recruit.net.param.pay;

import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CreateProductPayOrderParam extends BaseParamBean {

    @Parma
    public long _couponId;

    /**
     * Int that stays 0 if never assigned.
     */
    @Parma
    public int rechargeAmount;

    @Parma
    public String rechargeSource;

    /**
     * Same per-instance choice as in CreateProductOrderParam, made from Utils.isSingleB() when the
     * object is created.
     */
    @Parma
    public String businessKey = Utils.isSingleB() ? "LP0001" : "LP0006";

    @Parma
    public String rechargeScene;

    @Parma
    public String orderNo;

    @Parma
    public String orderType;



}
