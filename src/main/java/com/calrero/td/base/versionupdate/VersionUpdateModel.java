/*
 * Sends the version check to the gateway's version-update path, parsing the reply as
 * VersionUpdateResult for the callback. Unlike UUIDModel, it registers the callback through
 * callBack and then calls doRequestV1 with no arguments.
 */
package com.calrero.td.base.versionupdate;

import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.TbBaseAppDelegate;
import com.calrero.td.base.constant.TDBaseUrlConstants;

public class VersionUpdateModel {

    /**
     * 发送版本更新请求
     */
    public void updateVersion(VersionUpdateParam param, NetOperate.SimpleRequestCallBack<VersionUpdateResult> callBack) {
        new NetOperate<VersionUpdateResult>(TbBaseAppDelegate.getAppContext())
                .urlV1(TDBaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.mobile.public.version-update")
                .param(param)
                .callBack(callBack, VersionUpdateResult.class)
                .doRequestV1();
    }
}
