/*
 * Serializable diagnosis card payload; the optional nested adviser link and date card add to its
 * text, button and link fields.
 */
package com.calrero.resume.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

/**
 * 简历诊断卡片详情（预约面试弹窗、预约面试后操作引导弹窗、修改简历、内推、搜人才、升级名企定制服务、面试辅导、岗位优先推荐）
 */
public class DiagnosisCardBean extends BaseBean implements Serializable {
    public int modelCode;
    public String modelName;
    public String itemName;
    public String content;
    public String completeButton;
    public String completeLink;
    public ResumeAdviserBean resumeAdviser;
    public DiagnosisDateCardBean dateCard;
    /**
     * Pairs a numeric code with its label, in the same way modelCode pairs with modelName.
     */
    public int reasonCode;
    public String reasonName;
    public int ignoreType;//0 可以忽略 1不可以忽略,2忽略
}
