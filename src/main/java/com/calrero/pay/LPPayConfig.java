/*
 * Value object carrying the SDK version code, the backend host and the bank-channel display
 * options that PayManagerImpl.register copies into its own fields. The constructor sets only the
 * version code and host; the other fields keep their initial values.
 */
package com.calrero.pay;

public class LPPayConfig {

    // sdk 的版本号
    private String versionCode = "1";
    // 调后台的host
    private String host;
    // 招行的相关参数
    private boolean isCmbShowNavigationBar = true;
    private boolean isCmbCustomH5 = false;
    private Class cmbCustomPage;
    private boolean activityHandlerData = false;

    public LPPayConfig(String versionCode, String host) {
        this.versionCode = versionCode;
        this.host = host;
    }

    public boolean isActivityHandlerData() {
        return activityHandlerData;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getHost() {
        return host;
    }

    public boolean isCmbShowNavigationBar() {
        return isCmbShowNavigationBar;
    }

    public boolean isCmbCustomH5() {
        return isCmbCustomH5;
    }

    public Class getCmbCustomPage() {
        return cmbCustomPage;
    }
}
