/*
 * One dated row of a date card: a name, start and end dates kept as strings, and a button label
 * with its link.
 */
package com.calrero.resume.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

/**
 * 简历诊断日期卡片明细
 */
public class DiagnosisDateItemBean extends BaseBean implements Serializable {
    public String itemName;
    public String startDate;
    public String endDate;
    public String buttonText;
    public String link;
}
