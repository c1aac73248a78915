/*
 * Result whose data field carries a single InterviewDetailBean payload.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.InterviewDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewDetailResult extends BaseResult {
    public InterviewDetailBean data;
}
