/*
 * Holds one job-seeking intention: a server id and a local id, the matched job-title profile flag
 * with its names and codes, industry, job-title and region codes with their names, a salary range
 * with a month count, guide text and guide fields, labels, and local flags for selection and the
 * guide label. It is a Serializable BaseBean, so a whole intention can be passed around as one
 * object. Codes and names are separate fields or lists, and nothing here checks that they line up.
 * Getters hand back the stored objects themselves, and setters store what they are given.
 */
package com.calrero.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 求职意向基础数据
 */
public class ApplyWishInfoBean extends BaseBean implements Serializable {
    /**
     * The server-side id, 0 until set; it is separate from localId.
     */
    private long id;
    /**
     * 是否匹配职位画像
     * true：是
     */
    private boolean matchedJobtitle;
    /**
     * 职位画像的Name集合
     */
    private List<String> matchedNames;
    /**
     * 职位画像Code集合
     */
    private List<String> matchedCodes;
    /**
     * 是否需要补全
     * true:是
     */
    private boolean needCompleted;
    /**
     * 简历在线Code
     */
    private String encryResId;
    /**
     * 行业Code集合
     */
    private List<String> industryCodes;
    /**
     * 行业名称集合
     */
    private List<String> industryNames;
    /**
     * 职位Code
     */
    private String jobTitleCode;
    /**
     * 职位Name
     */
    private String jobTitleName;
    /**
     * 地区Code
     */
    private String dqCode;
    /**
     * 地区Name
     */
    private String dqName;
    /**
     * 期望薪资下限
     */
    private Integer wantSalaryLow;
    /**
     * 期望薪资上限
     */
    private Integer wantSalaryHigh;
    /**
     * 薪资月数
     */
    private Integer wantSalaryMonths;
    /**
     * 引导描述
     */
    private String guideContent;
    /**
     * 引导标签集合
     */
    private List<GuideFieldDto> guideFieldDtos;
    //本地标记
    private boolean isSelected;
    /**
     * A local flag that is only set and read, and, unlike isSelected, left out of toString.
     */
    private boolean needGuideLabel;
    /**
     * 本地ID
     */
    private long localId;
    //职位标签集合
    private List<String> labels;

    /**
     * The online resume code this intention belongs to; null until set.
     */
    public String getEncryResId() {
        return encryResId;
    }

    public void setEncryResId(String encryResId) {
        this.encryResId = encryResId;
    }

    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isMatchedJobtitle() {
        return matchedJobtitle;
    }

    public void setMatchedJobtitle(boolean matchedJobtitle) {
        this.matchedJobtitle = matchedJobtitle;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean.
     */
    public List<String> getMatchedNames() {
        return matchedNames;
    }

    public void setMatchedNames(List<String> matchedNames) {
        this.matchedNames = matchedNames;
    }

    public List<String> getMatchedCodes() {
        return matchedCodes;
    }

    public void setMatchedCodes(List<String> matchedCodes) {
        this.matchedCodes = matchedCodes;
    }

    /**
     * Industry codes and industryNames are parallel lists; keeping them at the same size and order
     * is up to the caller.
     */
    public List<String> getIndustryCodes() {
        return industryCodes;
    }

    public void setIndustryCodes(List<String> industryCodes) {
        this.industryCodes = industryCodes;
    }

    public List<String> getIndustryNames() {
        return industryNames;
    }

    public void setIndustryNames(List<String> industryNames) {
        this.industryNames = industryNames;
    }

    public String getJobTitleCode() {
        return jobTitleCode;
    }

    public void setJobTitleCode(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }

    public String getJobTitleName() {
        return jobTitleName;
    }

    public void setJobTitleName(String jobTitleName) {
        this.jobTitleName = jobTitleName;
    }

    public String getDqCode() {
        return dqCode;
    }

    /**
     * The region code pairs with dqName; each is set on its own.
     */
    public void setDqCode(String dqCode) {
        this.dqCode = dqCode;
    }

    public String getDqName() {
        return dqName;
    }

    public void setDqName(String dqName) {
        this.dqName = dqName;
    }

    /**
     * The salary fields are boxed Integers, so null means not set, apart from 0; unboxing an unset
     * value into an int throws NullPointerException.
     */
    public Integer getWantSalaryLow() {
        return wantSalaryLow;
    }

    public void setWantSalaryLow(Integer wantSalaryLow) {
        this.wantSalaryLow = wantSalaryLow;
    }

    public Integer getWantSalaryHigh() {
        return wantSalaryHigh;
    }

    public void setWantSalaryHigh(Integer wantSalaryHigh) {
        this.wantSalaryHigh = wantSalaryHigh;
    }

    public Integer getWantSalaryMonths() {
        return wantSalaryMonths;
    }

    public void setWantSalaryMonths(Integer wantSalaryMonths) {
        this.wantSalaryMonths = wantSalaryMonths;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    /**
     * The accessors are named GuideFieldList while the field is guideFieldDtos; toString prints it
     * under the field name.
     */
    public List<GuideFieldDto> getGuideFieldList() {
        return guideFieldDtos;
    }

    public void setGuideFieldList(List<GuideFieldDto> guideFieldDtos) {
        this.guideFieldDtos = guideFieldDtos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * A local selection mark that toString prints.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * A local id that is kept apart from the server id; both start at 0.
     */
    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public boolean isNeedGuideLabel() {
        return needGuideLabel;
    }

    public void setNeedGuideLabel(boolean needGuideLabel) {
        this.needGuideLabel = needGuideLabel;
    }

    @Override
    public String toString() {
        // Prints only some fields; the matched fields, needCompleted, encryResId, needGuideLabel
        // and labels do not appear. Strings are quoted and lists use their own toString, e.g.
        // id=5, jobTitleCode='X', industryCodes=[a, b].
        return "ApplyWishInfoBean{" +
                "id=" + id +
                ", industryCodes=" + industryCodes +
                ", industryNames=" + industryNames +
                ", jobTitleCode='" + jobTitleCode + '\'' +
                ", jobTitleName='" + jobTitleName + '\'' +
                ", dqCode='" + dqCode + '\'' +
                ", dqName='" + dqName + '\'' +
                ", wantSalaryLow=" + wantSalaryLow +
                ", wantSalaryHigh=" + wantSalaryHigh +
                ", wantSalaryMonths=" + wantSalaryMonths +
                ", guideContent='" + guideContent + '\'' +
                ", guideFieldDtos=" + guideFieldDtos +
                ", isSelected=" + isSelected +
                ", localId=" + localId +
                '}';
    }
}
