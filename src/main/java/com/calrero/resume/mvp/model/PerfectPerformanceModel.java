/*
 * Wraps two network calls for the duties-and-performance section of a work experience. One call
 * loads sample text for a given type, and the other saves the edited section. Each call is built
 * on the Activity passed in, which also serves as its locker. Each sets cat(true), so both
 * requests are configured the same way except for URL, parameter and result type.
 */
package com.calrero.resume.mvp.model;

import android.app.Activity;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.resume.model.param.WorkDutyParam;
import com.calrero.resume.model.param.WorkDutySampleParam;
import com.calrero.resume.model.result.WorkDutySampleResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class PerfectPerformanceModel extends BaseModel {

    public PerfectPerformanceModel() {
        super();
    }

    /**
     * 获取示例
     *
     * @param activity
     * @param type
     * @param callback
     */
    public void getResponsibilityPerformanceSampleInfo(Activity activity, String type, NetOperate.SimpleRequestCallBack<WorkDutySampleResult> callback) {
        // The type string is wrapped in a WorkDutySampleParam, so callers never build the
        // parameter themselves. The parsed WorkDutySampleResult reaches the callback.
        new NetOperate<WorkDutySampleResult>(activity)
                .urlV1(BaseUrlConstants.GATE_WAY_WORK_EXP_SEG_EXAMPLE)
                .param(new WorkDutySampleParam(type))
                .cat(true)
                .locker(activity)
                .callBack(callback, WorkDutySampleResult.class)
                .doRequestV1();
    }

    /**
     * 保存信息
     *
     * @param activity
     * @param param
     * @param callback
     */
    public void saveWorkExperienceResponsibilityPerformance(Activity activity, WorkDutyParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback) {
        // Only a BaseResult comes back, so the caller learns success or failure but gets no saved
        // data. The parameter object is sent as given, with no local check.
        new NetOperate<BaseResult>(activity)
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_WORK_EXP_SEG)
                .param(param)
                .cat(true)
                .locker(activity)
                .callBack(callback, BaseResult.class)
                .doRequestV1();
    }


}
