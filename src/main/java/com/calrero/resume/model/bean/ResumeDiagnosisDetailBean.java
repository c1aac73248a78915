/*
 * Carries a diagnosis report as a count plus a list of cards; nothing here ties the count to the
 * list size.
 */
package com.calrero.resume.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * <简述> 诊断报告详情
 */
public class ResumeDiagnosisDetailBean extends BaseBean implements Serializable {

    public int diagnosisCount; // 诊断数量
    public List<DiagnosisCardBean> diagnosisCards; // 诊断卡片


}
