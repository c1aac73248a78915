/*
 * Describes an order by product type, dynamic data and recharge source and scene, with a business
 * key picked at construction.
 */
package com.calrero.recruit.net.param;

import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CreateOrderParam extends BaseParamBean {
    @Parma
    public int productType;
    @Parma
    public String dynamicData;
    @Parma
    public String rechargeSource;
    /**
     * Evaluated per instance: Utils.isSingleB() true gives "LP0001", otherwise "LP0006"; a caller
     * may still overwrite it.
     */
    @Parma
    public String businessKey = Utils.isSingleB() ? "LP0001" : "LP0006";
    @Parma
    public String rechargeScene;
}
