/*
 * HTTP result wrapper whose data field carries the resume preview bean.
 */
package com.calrero.resume.model.bean;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PreviewResumeResult extends BaseResult {


    public PreviewResumeBean data;


}
