/*
 * Wraps the user-home gateway calls. Each method builds a new NetOperate on the model's context,
 * points it at one BaseUrlConstants endpoint, attaches the caller's param and calls doRequestV1
 * with the class the response is parsed into. Results go to the caller's callback. The model keeps
 * no state between calls, so calls can be made in any order. Several methods share a param or
 * result type and differ only in the endpoint they hit.
 */
package com.calrero.userhome.mvp.model;

import android.content.Context;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.base.net.param.RecruiterInfoParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.userhome.net.param.HunterJobsConditionParam;
import com.calrero.userhome.net.param.RecruiterJobSearchParam;
import com.calrero.userhome.net.param.RecruiterSearchConditionParam;
import com.calrero.userhome.net.result.SelvoLiaInfoResult;
import com.calrero.userhome.net.result.RecruiterInfoResultV1;
import com.calrero.userhome.net.result.RecruiterJobSearchResult;
import com.calrero.userhome.net.result.RecruiterSearchConditionResult;

public class C2OtherModel extends BaseModel {

    /**
     * The context goes to BaseModel, and every request reads it back through getContext.
     */
    public C2OtherModel(Context context) {
        super(context);
    }

    /**
     * Takes the same param and result type as getSelvoLiaHome. Only the gateway endpoint differs.
     */
    public void getHRHome(RecruiterInfoParam recruiterInfoParam, NetOperate.SimpleRequestCallBack<RecruiterInfoResultV1> callBack) {
        // A new NetOperate per call means no URL or param set for one request carries over into
        // the next.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_HR_MAINPAGE_INFO)
                .param(recruiterInfoParam)
                .doRequestV1(callBack, RecruiterInfoResultV1.class);
   }

    /**
     * Same request shape as getHRHome, sent to the hunter main-page endpoint instead of the HR
     * one.
     */
    public void getSelvoLiaHome(RecruiterInfoParam recruiterInfoParam, NetOperate.SimpleRequestCallBack<RecruiterInfoResultV1> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_HUNTER_MAINPAGE_INFO)
                .param(recruiterInfoParam)
                .doRequestV1(callBack, RecruiterInfoResultV1.class);
    }

    /**
     * Returns a SelvoLiaInfoResult, not the RecruiterInfoResultV1 used by the two home-page calls,
     * though it takes the same param type.
     */
    public void getSelvoLiaInfo(RecruiterInfoParam selvoLiaInfoParam, NetOperate.SimpleRequestCallBack<SelvoLiaInfoResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_HUNTER_PERSONAL_INFO)
                .param(selvoLiaInfoParam)
                .doRequestV1(callBack, SelvoLiaInfoResult.class);
    }

    /**
     * Used by PersonalHRHotJobPresenter for each page of the job list; paging and pass-through
     * fields travel inside the param.
     */
    public void RecruiterJobSearch(RecruiterJobSearchParam recruiterJobSearchParam, NetOperate.SimpleRequestCallBack<RecruiterJobSearchResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SEARCH_HR_HOMEPAGE_JOB)
                .param(recruiterJobSearchParam)
                .doRequestV1(callBack, RecruiterJobSearchResult.class);
    }
    /**
     * The result is parsed only as BaseResult, so the callback gets the status fields and no typed
     * payload.
     */
    public void getViewSlogan(RecruiterInfoParam recruiterInfoParam, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_VIEW_SLOGAN)
                .param(recruiterInfoParam)
                .doRequestV1(callBack, BaseResult.class);
    }
    /**
     * Same param and result types as RecruiterJobSearch; only the endpoint differs.
     */
    public void RecruiterSelvoLiaJobSearch(RecruiterJobSearchParam recruiterJobSearchParam, NetOperate.SimpleRequestCallBack<RecruiterJobSearchResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SEARCH_HUNTER_HOMEPAGE_JOB)
                .param(recruiterJobSearchParam)
                .doRequestV1(callBack, RecruiterJobSearchResult.class);
    }

    public void RecruiterSearchConditions(RecruiterSearchConditionParam recruiterSearchConditionParam, NetOperate.SimpleRequestCallBack<RecruiterSearchConditionResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_HR_HOMEPAGE_SEARCH_CONDITION)
                .param(recruiterSearchConditionParam)
                .doRequestV1(callBack, RecruiterSearchConditionResult.class);
    }
    /**
     * Shares its result type with RecruiterSearchConditions but takes a HunterJobsConditionParam.
     */
    public void getHunterJobsCondition(HunterJobsConditionParam recruiterSearchConditionParam, NetOperate.SimpleRequestCallBack<RecruiterSearchConditionResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_HUNTER_HOMEPAGE_SEARCH_CONDITION)
                .param(recruiterSearchConditionParam)
                .doRequestV1(callBack, RecruiterSearchConditionResult.class);
    }
    /**
     * isPraised picks the endpoint: true sends the cancel-praise request, false sends the praise
     * request. The caller passes the current state, not the wanted one.
     */
    public void agreed(RecruiterInfoParam param,boolean isPraised) {
        new NetOperate<>(getContext())
                .urlV1(isPraised?BaseUrlConstants.GATE_WAY_CANCEL_PRAISE_SLOGAN:BaseUrlConstants.GATE_WAY_PRAISE_SLOGAN)
                .param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    // The response is dropped, so callers learn neither success nor failure.
                    @Override
                    public void onResponse(BaseResult result) {
                    }

                    // Errors are dropped too; the caller's state does not change on failure.
                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) { }
                }, BaseResult.class);
    }
}
