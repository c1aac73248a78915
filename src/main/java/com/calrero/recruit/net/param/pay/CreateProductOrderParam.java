/*
 * Has no constructor, so callers fill the public @Parma fields directly after construction; only
 * businessKey has a value up front.
 */
package com.calrero.recruit.net.param.pay;

import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CreateProductOrderParam extends BaseParamBean {

    @Parma
    public long _couponId;

    @Parma
    public String rechargeSource;

    /**
     * Picked once per instance when the field is initialised, from Utils.isSingleB(); a later
     * change in that result does not update an existing object.
     */
    @Parma
    public String businessKey = Utils.isSingleB() ? "LP0001" : "LP0006";

    @Parma
    public String rechargeScene;

    @Parma
    public String orderNo;

    @Parma
    public int productType;

}
