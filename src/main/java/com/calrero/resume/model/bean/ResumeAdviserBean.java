/*
 * Serializable link and its label, nested in DiagnosisCardBean as resumeAdviser.
 */
package com.calrero.resume.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

/**
 * 优化简历链接
 */
public class ResumeAdviserBean extends BaseBean implements Serializable {
    public String link;
    public String text;
}
