/*
 * Holds the job id, job kind and user id list for a cancel-recommendation request, each as an
 * annotated field that the constructor fills once.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * @description :取消推荐
 */

public class ShareJobCancelParam extends BaseParamBean{

    @Parma
    public long jobId;

    @Parma
    public String jobKind;

    @Parma
    public List<String> userIdList;

    public ShareJobCancelParam(long jobId, String jobKind, List<String> userIdList) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.userIdList = userIdList;
    }
}
