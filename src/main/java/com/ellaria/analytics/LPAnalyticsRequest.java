/*
 * Plain data holder for one log entry with device, app, user and page fields. Either constructor
 * fills it in one step, and toString prints it.
 */
package com.ellaria.analytics;

/**
 * journal data log
 *
 */
public class LPAnalyticsRequest {
    public String type;
    public long timestamp;// '上报时间戳'
    public String deviceId;// '设备ID'
    public String installationTime;// '安装时间'
    public String osVersion;// '安卓OS版本号'
    public String mobileModel;// '手机型号'
    public String network;// '网络类型'
    public String appVersion;// '当前app版本号'
    public String userId;// '用户id'
    public String userKind;// '用户身份类型'
    public String pageId;// '页面id'
    public String info;// 额外信息
    public String name;
    public String refer;
    public String resolution;

    /**
     * The parameter order differs from the field order: timestamp comes before type, and name,
     * refer and resolution follow type. Almost all parameters are Strings, so a swapped argument
     * still compiles; callers must keep this positional order.
     */
    public LPAnalyticsRequest(long timestamp, String type, String name, String refer, String resolution, String deviceId,
                              String installationTime, String osVersion,
                              String mobileModel,
                              String network, String appVersion, String userId, String userKind, String pageId,
                              String info) {
        super();
        this.timestamp = timestamp;
        this.type = type;
        this.name = name;
        this.refer = refer;
        this.resolution = resolution;
        this.deviceId = deviceId;
        this.installationTime = installationTime;
        this.osVersion = osVersion;
        this.mobileModel = mobileModel;
        this.network = network;
        this.appVersion = appVersion;
        this.userId = userId;
        this.userKind = userKind;
        this.pageId = pageId;
        this.info = info;
    }

    /**
     * Same as the full constructor without info, which stays null and prints as info=null in
     * toString.
     */
    public LPAnalyticsRequest(long timestamp, String type, String name, String refer, String resolution, String deviceId,
                              String installationTime, String osVersion,
                              String mobileModel,
                              String network, String appVersion, String userId, String userKind, String pageId) {
        super();
        this.timestamp = timestamp;
        this.type = type;
        this.name = name;
        this.refer = refer;
        this.resolution = resolution;
        this.deviceId = deviceId;
        this.installationTime = installationTime;
        this.osVersion = osVersion;
        this.mobileModel = mobileModel;
        this.network = network;
        this.appVersion = appVersion;
        this.userId = userId;
        this.userKind = userKind;
        this.pageId = pageId;
    }

    @Override
    public String toString() {
        // Prints all fifteen fields under the label TLogRequest. The osVersion label is two
        // concatenated literals but still reads osVersion= like the others.
        return "TLogRequest [timestamp=" + timestamp + ", type=" + type + ", name=" + name + ", refer=" + refer
                + ", resolution=" + resolution + ", deviceId=" + deviceId + ", installationTime=" + installationTime
                + ", osVersion" + "=" + osVersion + ", mobileModel=" + mobileModel + ", network=" + network
                + ", appVersion=" + appVersion + ", userId=" + userId + ", userKind=" + userKind + ", pageId=" + pageId
                + ", info=" + info +
                "]";
    }
}
