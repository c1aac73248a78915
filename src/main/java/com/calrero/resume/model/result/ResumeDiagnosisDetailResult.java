/*
 * Wraps a Serializable diagnosis result and exposes a ResumeDiagnosisDetailBean directly through
 * data.
 */
package com.calrero.resume.model.result;

import com.calrero.resume.model.bean.ResumeDiagnosisDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

/**
 * 简历诊断详细结果类
 */
public class ResumeDiagnosisDetailResult extends BaseResult implements Serializable {


    public ResumeDiagnosisDetailBean data;

}
