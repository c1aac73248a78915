/*
 * Request parameters for the version check, built by getInstance.
 */
package com.calrero.td.base.versionupdate;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 版本更新请求参数
 */
public class VersionUpdateParam extends BaseParamBean {
    @Parma
    public int patchCode;  //主版本号
    @Parma
    public String app_type;//app类型，1：安卓

    /**
     * Builds a new object on each call, with patchCode 0 and app_type "1" for Android, so changing
     * one copy does not affect others.
     */
    public static VersionUpdateParam getInstance() {
        VersionUpdateParam param = new VersionUpdateParam();
        param.patchCode = 0;//主版本号
        param.app_type = "1";//1表示安卓
        return param;
    }

}
