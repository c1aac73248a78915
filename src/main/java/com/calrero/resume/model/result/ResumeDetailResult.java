/*
 * Wraps a Serializable result whose payload is a ResumeDetailBean held in data.
 */
package com.calrero.resume.model.result;

import com.calrero.resume.model.bean.ResumeDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class ResumeDetailResult extends BaseResult implements Serializable {

    public ResumeDetailBean data;
}
