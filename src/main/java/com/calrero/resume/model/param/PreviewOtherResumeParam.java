/*
 * Holds the authKey and optional jobId for previewing another person's card; isParamValid accepts
 * it whenever authKey is non-empty, whatever jobId holds.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 预览他人名片入参
 */
public class PreviewOtherResumeParam extends BaseParam {
    /**
     * authKey : 1234
     * jobId : 3456
     */
    @Parma
    public String authKey;
    @Parma
    public long jobId;

    public PreviewOtherResumeParam(String authKey, long jobId) {
        this.authKey = authKey;
        this.jobId = jobId;
    }

    /**
     * Leaves jobId at 0, which isParamValid does not reject.
     */
    public PreviewOtherResumeParam(String authKey) {
       this(authKey, 0);
    }


    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(authKey);
    }
}
