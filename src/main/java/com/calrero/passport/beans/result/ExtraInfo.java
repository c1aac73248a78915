/*
 * Holds one public appId. toString prints it quoted, so a null appId appears as appId='null'.
 */
package com.calrero.passport.beans.result;

/**
 * 图片验证码配置，appId 非空时才打开图片验证码
 */
public class ExtraInfo {

    public String appId;

    @Override
    public String toString() {
        return "ExtraInfo{" +
                "appId='" + appId + '\'' +
                '}';
    }
}
