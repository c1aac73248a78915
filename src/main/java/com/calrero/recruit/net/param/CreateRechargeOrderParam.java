/*
 * Same shape as the order bean but keyed by an integer rechargeAmount instead of a product type.
 */
package com.calrero.recruit.net.param;

import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CreateRechargeOrderParam extends BaseParamBean {
    @Parma
    public int rechargeAmount;
    @Parma
    public String dynamicData;
    @Parma
    public String rechargeSource;
    @Parma
    public String rechargeScene;
    /**
     * Chosen as each instance is built from Utils.isSingleB(): true yields "LP0001", false
     * "LP0006".
     */
    @Parma
    public String businessKey = Utils.isSingleB() ? "LP0001" : "LP0006";
}
