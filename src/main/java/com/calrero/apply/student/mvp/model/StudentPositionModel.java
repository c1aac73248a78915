/*
 * Wraps four student-position endpoints: a company's other positions, applying, collecting and
 * un-collecting a position. Each method builds its own NetOperate on the application context,
 * attaches the caller's param, points it at one gateway constant and sends it, so the class holds
 * no state and the methods may be called in any order. Only the company-position call delivers a
 * typed payload; the other three deliver a plain BaseResult and leave the status check to the
 * caller.
 */
package com.calrero.apply.student.mvp.model;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.student.net.param.CompanyOtherPositionParam;
import com.calrero.apply.student.net.param.StudentApplyPositionParam;
import com.calrero.apply.student.net.param.StudentCollectPositionParam;
import com.calrero.apply.student.net.param.StudentUnCollectPositionParam;
import com.calrero.apply.student.net.result.CompanyOtherPositionResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 学生端岗位Model
 */
public class StudentPositionModel {

    /**
     * The response arrives as CompanyOtherPositionResult, whose data.jobs the presenter forwards
     * to its view.
     */
    public void loadCompanyOtherPosition(CompanyOtherPositionParam param, NetOperate.SimpleRequestCallBack<CompanyOtherPositionResult> callBack) {
        NetOperate<CompanyOtherPositionResult> netOperate = new NetOperate<CompanyOtherPositionResult>(ApplyApplication.getAppContext());
        netOperate.param(param).urlV1(BaseUrlConstants.GATE_WAY_STUDENT_COMPANY_OTHER_POSITION).doRequestV1(callBack, CompanyOtherPositionResult.class);
    }

    /**
     * Apply, collect and un-collect differ only in param type and endpoint constant; success or
     * rejection is read from the BaseResult.
     */
    public void applyStudentPosition(StudentApplyPositionParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(ApplyApplication.getAppContext());
        netOperate.param(param).urlV1(BaseUrlConstants.GATE_WAY_STUDENT_APPLY_POSITION).doRequestV1(callBack, BaseResult.class);
    }

    /**
     * Collect and un-collect are separate endpoints, not one toggle, and each takes its own param
     * type.
     */
    public void collectPosition(StudentCollectPositionParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(ApplyApplication.getAppContext());
        netOperate.param(param).urlV1(BaseUrlConstants.GATE_WAY_STUDENT_COLLECT_POSITION).doRequestV1(callBack, BaseResult.class);
    }

    public void unCollectPosition(StudentUnCollectPositionParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(ApplyApplication.getAppContext());
        netOperate.param(param).urlV1(BaseUrlConstants.GATE_WAY_STUDENT_UN_COLLECT_POSITION).doRequestV1(callBack, BaseResult.class);
    }
}
