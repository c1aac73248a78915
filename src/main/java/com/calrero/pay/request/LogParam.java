/*
 * Builds the parameter bean for a payment log request. Each @Parma field becomes one request
 * parameter, the constructor sets all eight once, and toString prints them for debugging.
 */
package com.calrero.pay.request;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LogParam extends BaseParamBean {

    @Parma
    public  String businessKey;//业务方key
    @Parma
    public  String orderNo;//业务方订单号
    @Parma
    public  String businessOrderId;//业务方订单id
    @Parma
    public String payKind;//支付类型
    @Parma
    public  String versionCode;//客户端版本号
    /**
     * Sent as a string code, not a number. WeChatPay passes "3" when the user cancels and "2" for
     * other failed returns.
     */
    @Parma
    public  String status;//1 请求服务器成功，去支付,2 返回且失败,3 返回且取消,4 返回且成功,5 按了返回键，返回原app,6 C端其他异常
    @Parma
    public  String desc;//描述 状态值描述


    @Parma
    public  String ext;//其他参数扩展

    /**
     * Argument order differs from field order, because payKind is the fourth argument, after
     * businessOrderId. All eight are Strings, so swapping two of them still compiles; pass them in
     * the order businessKey, orderNo, businessOrderId, payKind, versionCode, status, desc, ext.
     */
    public LogParam(String businessKey, String orderNo, String businessOrderId, String payKind, String versionCode, String
            status, String desc, String ext) {
        this.businessKey = businessKey;
        this.payKind = payKind;
        this.orderNo = orderNo;
        this.businessOrderId = businessOrderId;
        this.versionCode = versionCode;
        this.status = status;
        this.desc = desc;
        this.ext = ext;
    }


    @Override
    public String toString() {
        // Null fields print as the text null rather than throwing, because string concatenation
        // converts null.
        return "LogParam{" +
                "businessKey='" + businessKey + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", businessOrderId='" + businessOrderId + '\'' +
                ", payKind='" + payKind + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", status='" + status + '\'' +
                ", desc='" + desc + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
