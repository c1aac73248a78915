/*
 * Serializable date card nested in a diagnosis card: a title, a list of dated items, and a bottom
 * text with its link.
 */
package com.calrero.resume.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 简历诊断日期卡片
 */
public class DiagnosisDateCardBean extends BaseBean implements Serializable {
    public String title;
    public List<DiagnosisDateItemBean> items;
    public String bottomText;
    public String bottomLink;
    public String message;
}
