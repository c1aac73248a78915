/*
 * Builds the parameter bean for a payment order request. Every @Parma field becomes one request
 * parameter, and the constructor sets all ten once.
 */
package com.calrero.pay.request;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PayParam extends BaseParamBean {

    @Parma
    public  String businessKey;//业务方key
    /**
     * An int, so the amount travels as a whole number and never as a decimal.
     */
    @Parma
    public   int orderMoney;//订单的实际金额
    @Parma
    public  String businessOrderId;//业务方订单id
    @Parma
    public String currentTime;//订单生成时间
    @Parma
    public  String orderDesc;//描述 订单的描述
    @Parma
    public  String sign;//签名
    @Parma
    public  String prodKey;//商品Key
    @Parma
    public  String payKind;//支付类型
    @Parma
    public  String extParam;
    @Parma
    public  String versionCode;//客户端版本号

    /**
     * Arguments are positional and differ from field order: payKind comes second and extParam
     * comes last, after versionCode. Swapping two adjacent String arguments compiles without
     * error, so check the order at each call.
     */
    public PayParam(String businessKey, String payKind, int orderMoney, String businessOrderId, String currentTime, String
            orderDesc, String sign, String prodKey, String versionCode, String extParam) {
        this.businessKey = businessKey;
        this.payKind = payKind;
        this.orderMoney = orderMoney;
        this.businessOrderId = businessOrderId;
        this.currentTime = currentTime;
        this.orderDesc = orderDesc;
        this.sign = sign;
        this.prodKey = prodKey;
        this.extParam = extParam;
        this.versionCode = versionCode;
    }
}
