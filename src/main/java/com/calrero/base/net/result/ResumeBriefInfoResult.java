/*
 * A response whose data is a ResumeBriefInfoBean holding part of the user's resume.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 用户简历的部分信息
 */
public class ResumeBriefInfoResult extends BaseResult {
    public ResumeBriefInfoBean data;
}
