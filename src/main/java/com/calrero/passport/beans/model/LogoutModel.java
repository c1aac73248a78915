/*
 * Describes a logout request as a LogoutWay choice plus a back URL, with the way defaulting to the
 * current device.
 */
package com.calrero.passport.beans.model;

/**
 * <p>描述：退出登录的model</p>
 */
public final class LogoutModel {

    public LogoutModel(LogoutWay logoutWay) {
        // A null argument maps to LOGOUT_CURRENT_DEVICE, so getLogoutWay never returns null.
        this.logoutWay = null == logoutWay ? LogoutWay.LOGOUT_CURRENT_DEVICE : logoutWay;
    }

    /**
     * 登出方式
     */
    private LogoutWay logoutWay;
    private String backUrl;

    public String getBackUrl() {
        return backUrl;
    }

    public LogoutWay getLogoutWay() {
        return logoutWay;
    }

    /**
     * 登出方式
     */
    public enum LogoutWay {
        // 其余设备
        LOGOUT_ALL_DEVICES(false),
        // 当前设备
        LOGOUT_CURRENT_DEVICE(true);
        /**
         * True only for LOGOUT_CURRENT_DEVICE, set once per constant by the enum constructor.
         */
        private boolean shouldLogoutCurrentDevice;

        LogoutWay(boolean shouldLogoutCurrentDevice) {
            this.shouldLogoutCurrentDevice = shouldLogoutCurrentDevice;
        }
    }
}
