/*
 * Wraps a ResumeViewDetailBean as the data of a BaseResult response.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ResumeViewDetailResult extends BaseResult {
    public ResumeViewDetailBean data;
}
