/*
 * Holds ap_hu channel attribution data read from the content provider, plus per-request fields
 * that ChannelOPUtils sets before flattening the bean into maps. The HWSPAnt and HWOCPDAnt markers
 * on each field decide which group it is reported in. A field with neither marker, such as oaid,
 * is never sent by that mapping. Field names become map keys, so renaming a field changes what the
 * server receives.
 */
package com.calrero.td.base.sdk.channel;

/**
 * 华为渠道数据Bean
 */
public class HWChannelInfoBean {

    // ---------- uri获取信息 ----------------
    /**
     * Referrer: 操作归因信息
     */
    @HWSPAnt
    private String referrer;
    /**
     * enterAgTime: 渠道应用这次打开时间
     */
    @HWSPAnt
    private String enterAgTime;
    /**
     * installFinishTime: 渠道应用安装完成时间
     */
    @HWSPAnt
    private String installFinishTime;

    // ---------- 用户应用系统信息 ----------------
    private String oaid;
    /**
     * actionTime：每次转发请求事件的时间, 毫秒值
     */
    @HWOCPDAnt
    private long actionTime;
    /**
     * actionType ：1为激活，7为注册
     */
    @HWOCPDAnt
    private String actionType;
    /**
     * callBack：华为广告归因回传后的回调地址
     */
    @HWOCPDAnt
    private String callBack;
    /**
     * deviceId：设备ID
     */
    @HWOCPDAnt
    private String deviceId;
    /**
     * deviceIdType：device id类型，如OAID
     */
    @HWOCPDAnt
    private String deviceIdType;


    public String getOaid() {
        return oaid;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setEnterAgTime(String enterAgTime) {
        this.enterAgTime = enterAgTime;
    }

    public void setInstallFinishTime(String installFinishTime) {
        this.installFinishTime = installFinishTime;
    }

    /**
     * Takes epoch milliseconds; ChannelOPUtils sets it from System.currentTimeMillis on each bean
     * it builds.
     */
    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    /**
     * Leaves oaid out; ChannelOPUtils logs this string after reading the provider.
     */
    @Override
    public String toString() {
        return "HWChannelInfoBean{" +
                "referrer='" + referrer + '\'' +
                ", enterAgTime='" + enterAgTime + '\'' +
                ", installFinishTime='" + installFinishTime + '\'' +
                ", actionTime=" + actionTime +
                ", actionType='" + actionType + '\'' +
                ", callBack='" + callBack + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceIdType='" + deviceIdType + '\'' +
                '}';
    }
}
