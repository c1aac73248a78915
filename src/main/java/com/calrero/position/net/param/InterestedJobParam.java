/*
 * Request parameters for the interested-jobs list. The request is valid only with a nonzero jobId
 * and a non-empty jobKind. num defaults to 30 and addNewJob to false.
 */
package com.calrero.position.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 感兴趣的职位列表
 */
public class InterestedJobParam extends BaseParam {

    @Parma
    public int num = 30;
    @Parma
    public boolean addNewJob = false;

    //查询的jobId 和 jobkind（必传）
    @Parma
    public long jobId;

    //查询的jobId 和 jobkind（必传）
    @Parma
    public String jobKind;

    public InterestedJobParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }

    @Override
    public boolean isParamValid() {
        if (jobId == 0 || TextUtils.isEmpty(jobKind))
            return false;
        return true;
    }
}
