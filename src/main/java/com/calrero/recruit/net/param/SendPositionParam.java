/*
 * Holds a job id, job kind and the other user's id, assigned directly since there is no
 * constructor.
 */
package com.calrero.recruit.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <pre>
 *
 *     desc   : 发送职位请求bean
 *
 * </pre>
 */

public class SendPositionParam extends BaseParam {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String oppositeUserId;

    /**
     * Valid only when jobId is positive and both strings are non-null and non-empty; jobId 0 alone
     * makes it false.
     */
    @Override
    public boolean isParamValid() {
        return jobId > 0 && !TextUtils.isEmpty(jobKind) && !TextUtils.isEmpty(oppositeUserId);
    }
}
