/*
 * Describes the device for the app activation statistics call. UUIdManager fills the model, system
 * version, network type, operator name and Android ID from UUIDUtils, then UUIDModel.activateApp
 * sends the object. UUIdManager never sets idfa or imei, so they stay null.
 */
package com.calrero.td.base.uuid;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * app 激活（统计用）
 * */
public class AppActivateParam extends BaseParamBean {

    /**
     * 设备型号
     * */
    @Parma
    public String deviceName;

    /**
     * 苹果设备唯一标识
     * */
    @Parma
    public String idfa;

    /**
     * 系统版本
     * */
    @Parma
    public String osVersion;

    /**
     * 网络状态
     * */
    @Parma
    public String network;

    /**
     * 运营商
     * */
    @Parma
    public String telecomOperator;

    /**
     * IMEI
     * */
    @Parma
    public String imei;

    /**
     * 安卓设备唯一标识
     * */
    @Parma
    public String androidId;


    /**
     * Lists every field, printing null ones as null; UUIdManager logs this string before sending
     * the activation request.
     */
    @Override
    public String toString() {
        return "AppActivateParam{" +
                "deviceName='" + deviceName + '\'' +
                ", idfa='" + idfa + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", network='" + network + '\'' +
                ", telecomOperator='" + telecomOperator + '\'' +
                ", imei='" + imei + '\'' +
                ", androidId='" + androidId + '\'' +
                '}';
    }
}
