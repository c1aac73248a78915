/*
 * Sends the caller's position-detail parameters to the student position detail endpoint and
 * returns the outcome only through the supplied callback.
 */
package com.calrero.apply.student.mvp.model;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.student.net.param.StudentPositionDetailParam;
import com.calrero.apply.student.net.result.StudentPositionDetailResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 学生端岗位详情Model
 */
public class StudentPositionDetailModel {

    /**
     * A new NetOperate on the application context is built for each call; the param goes into the
     * request, and StudentPositionDetailResult.class sets the type the callback receives.
     */
    public void loadStudentPositionDetail(StudentPositionDetailParam param, NetOperate.SimpleRequestCallBack<StudentPositionDetailResult> callBack) {
        NetOperate<StudentPositionDetailResult> netOperate = new NetOperate<StudentPositionDetailResult>(ApplyApplication.getAppContext());
        netOperate.param(param).urlV1(BaseUrlConstants.GATE_WAY_STUDENT_POSITION_DETAIL).doRequestV1(callBack, StudentPositionDetailResult.class);
    }
}
