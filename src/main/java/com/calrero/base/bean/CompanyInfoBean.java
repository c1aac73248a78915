/*
 * Holds a company's profile and its related job listings as plain data. Most fields are public;
 * the private fields are reached through getters and setters. getIndustryName is the only method
 * with logic: it picks between two industry fields so that display code gets a non-null string.
 */
package com.calrero.base.bean;

import android.text.TextUtils;

import java.util.List;

public class CompanyInfoBean extends BaseBean {
    private String kind; //公司类型
    private String kindName; //公司类型
    private String compShortName; //公司简称
    private String compFullName; //公司全称
    private String scale;//规模
    private String scaleName;//规模
    private String industry;//行业
    private String industryName;//行业
    /**
     * Takes priority over industryName in getIndustryName when it is non-empty. It has a setter
     * but no getter of its own.
     */
    private String ecompField;//行业
    public String ecompScaleName;//范围
    public String ecompStage; // 公司阶段
    public String ecompTags; // 公司标签

    public boolean hasComp;
    public long compId;
    public String compName;
    public String compLogo;
    public List<String> tags;

    public String dqName;

    public String relatedDesc;//1v1相关职位描述（多个变化的职位名称逗号分隔）

    public List<JobForm> jobs;
    public int matchMe;//匹配度
    public String subJobKind;

    /**
     * Returns ecompField when it is non-empty, otherwise industryName, otherwise "", so callers
     * never get null. TextUtils.isEmpty treats null and "" the same way. For example, ecompField
     * null and industryName "Finance" gives "Finance"; both null gives "".
     */
    public String getIndustryName() {
        if (TextUtils.isEmpty(ecompField)) {
            if (TextUtils.isEmpty(industryName)) {
                return "";
            } else {
                return industryName;
            }
        } else {
            return ecompField;
        }
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setEcompField(String ecompField) {
        this.ecompField = ecompField;
    }

    public String getCompShortName() {
        return compShortName;
    }

    public void setCompShortName(String compShortName) {
        this.compShortName = compShortName;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompFullName() {
        return compFullName;
    }

    public void setCompFullName(String compFullName) {
        this.compFullName = compFullName;
    }

    /**
     * This is a non-static inner class, so creating one directly in Java needs an enclosing
     * CompanyInfoBean instance.
     */
    public class JobForm {
        public String title;
        public String salary;
        public String jobKind;
        public String jobId;
    }
}
