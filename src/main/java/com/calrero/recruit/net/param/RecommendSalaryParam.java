/*
 * Request parameter filled from a PublishPositionInfoSelectFragment.Data. setData copies four
 * values out of it, and check reports whether the three string fields are all non-empty.
 */
package com.calrero.recruit.net.param;

import android.text.TextUtils;

import com.calrero.recruit.dialog.PublishPositionInfoSelectFragment;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RecommendSalaryParam extends BaseParamBean {

    @Parma public String jobTitleCode;
    @Parma public String dqCode;
    @Parma public int workYearLow;
    @Parma public String eduLevelCode;
    private PublishPositionInfoSelectFragment.Data data;

    /**
     * data must not be null, because its getters are called directly. The values are copied at
     * call time, so later changes to data do not reach the Parma fields.
     */
    public void setData(PublishPositionInfoSelectFragment.Data data){
        this.data = data;
       this.jobTitleCode = data.getJobTitleCode();
       this.dqCode = data.getDqCode();
       this.workYearLow = data.getWorkYearLow();
       this.eduLevelCode = data.getEduCode();
    }

    /**
     * workYearLow is not checked, so 0 passes. For example, with jobTitleCode set, dqCode "" and
     * eduLevelCode set, TextUtils.isEmpty(dqCode) is true and check returns false.
     */
    public boolean check() {
        return !(TextUtils.isEmpty(jobTitleCode) || TextUtils.isEmpty(dqCode) || TextUtils.isEmpty(eduLevelCode));
    }

    /**
     * Includes the held data object through its own toString.
     */
    @Override
    public String toString() {
        return "RecommendSalaryParam{" +
                "data=" + data +
                ", jobTitleCode='" + jobTitleCode + '\'' +
                ", dqCode='" + dqCode + '\'' +
                ", workYearLow=" + workYearLow +
                ", eduLevelCode='" + eduLevelCode + '\'' +
                '}';
    }
}
