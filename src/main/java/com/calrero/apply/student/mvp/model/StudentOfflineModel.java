/*
 * Sends a parameterless request to the GATE_WAY_XY_CONDITIONS endpoint through a new NetOperate
 * bound to the application context, and hands the response, typed as StudentOfflineResult, to the
 * caller's callback.
 */
package com.calrero.apply.student.mvp.model;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.student.net.result.StudentOfflineResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class StudentOfflineModel {

    public void getXyConditions(NetOperate.SimpleRequestCallBack<StudentOfflineResult> callBack) {
        NetOperate<StudentOfflineResult> netOperate = new NetOperate<StudentOfflineResult>(ApplyApplication.getAppContext());
        netOperate.urlV1(BaseUrlConstants.GATE_WAY_XY_CONDITIONS).doRequestV1(callBack, StudentOfflineResult.class);
    }
}
