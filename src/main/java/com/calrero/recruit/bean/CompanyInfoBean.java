/*
 * Describes one company as a list entry: id, logo, names, city, stage, scale, tags and a few of
 * its open jobs, held as nested JobForm objects. Part of the state is public fields written
 * directly, and the rest is private fields behind accessors. Only getIndustryName has logic,
 * choosing between two private fields.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CompanyInfoBean implements Serializable {
    public long compId;
    public String compLogo;
    public String dqName; // 城市
    public String compName; // 公司名称
    public String ecompTags;
    public String ecompStage; // 发展阶段
    public String ecompScaleName; // 公司规模
    public List<String> tags;
    public List<JobForm> jobs;
    public boolean hasComp = false;
    public String relatedDesc;
    public String subJobKind;
    public int matchMe;

    // 优先返回 ecompField，其次 industryName，都为空时返回空串
    public String getIndustryName() {
        // TextUtils.isEmpty treats null and "" alike, so this method never returns null. For
        // example, ecompField "" with industryName "Finance" gives "Finance", and both null gives
        // "". ecompField and industryName have setters but are read only here.
        return TextUtils.isEmpty(ecompField) ? TextUtils.isEmpty(industryName) ? "" : industryName : ecompField;
    }

    /**
     * A non-empty ecompField takes precedence over this value whenever getIndustryName is called.
     */
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setEcompField(String ecompField) {
        this.ecompField = ecompField;
    }

    private String ecompField;
    private String industryName;
    private String compShortName;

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

    private String scale;
    private String scaleName;
    private String kind;
    private String kindName;
    private String industry;
    private String compFullName;

    public String getCompFullName() {
        return compFullName;
    }

    public void setCompFullName(String compFullName) {
        this.compFullName = compFullName;
    }

    /**
     * An inner, non-static class, so each JobForm holds a reference to an enclosing
     * CompanyInfoBean. It can only be created through an outer instance (outer.new JobForm()), and
     * serializing a JobForm also serializes that outer bean.
     */
    public class JobForm implements Serializable {
        public String title;
        public String jobId;
        public String jobKind;
        public String salary;
    }
}
