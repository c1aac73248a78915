/*
 * A response whose data is an ApplyJobRes holding the result of a job application.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.ApplyJobRes;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SocialApplyResult extends BaseResult {
    public ApplyJobRes data;
}
