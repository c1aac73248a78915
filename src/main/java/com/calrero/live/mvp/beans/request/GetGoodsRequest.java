/*
 * Parameter bean that LiveModel.getJobs sends for the job list call, with one @Parma liveId field.
 */
package com.calrero.live.mvp.beans.request;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetGoodsRequest extends BaseParamBean {


    @Parma
    public String liveId;

    /**
     * Plain assignment, so a null or empty liveId is stored as given.
     */
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
