/*
 * A Serializable holder for job-wish data: work status, target job title and matched titles,
 * industries, area, salary range and labels. Each item travels as a code field or list alongside a
 * name field or list. id, work status, job title and the match flag are read-only and are filled
 * only by deserialization or reflection. The other fields have setters, so a page can write its
 * edits back into the same instance.
 */
package com.calrero.resume.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 完善信息 - 求职意向（接口返回，页面上修改后同步回写）
 */
public class CompleteApplyWishResultBean implements Serializable {

    private long id;
    private String workStatusCode;
    private String workStatusName;
    private String jobTitleCode;
    private String jobTitleName;
    /**
     * Has no setter, so a page cannot change this flag.
     */
    private boolean matchedJobtitle;
    /**
     * matchedCodes and matchedNames are separate lists; each setter replaces one list reference
     * without touching its partner, and nothing here checks that they line up.
     */
    private List<String> matchedCodes;
    private List<String> matchedNames;
    /**
     * industryCodes and industryNames follow the same separate code and name list pattern.
     */
    private List<String> industryCodes;
    private List<String> industryNames;
    /**
     * dqCode and dqName are the area's code and display name, each set on its own.
     */
    private String dqCode;
    private String dqName;
    /**
     * The salary fields are boxed Integer, so null stands for unset. Unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer wantSalaryLow;
    private Integer wantSalaryHigh;
    /**
     * Nothing here checks that low is at most high or that months is positive.
     */
    private Integer wantSalaryMonths;
    private List<String> labels;

    public long getId() {
        return id;
    }

    public String getWorkStatusCode() {
        return workStatusCode;
    }

    public String getWorkStatusName() {
        return workStatusName;
    }

    public String getJobTitleCode() {
        return jobTitleCode;
    }

    public String getJobTitleName() {
        return jobTitleName;
    }

    public boolean isMatchedJobtitle() {
        return matchedJobtitle;
    }

    public List<String> getMatchedCodes() {
        return matchedCodes;
    }

    public void setMatchedCodes(List<String> matchedCodes) {
        this.matchedCodes = matchedCodes;
    }

    public List<String> getMatchedNames() {
        return matchedNames;
    }

    public void setMatchedNames(List<String> matchedNames) {
        this.matchedNames = matchedNames;
    }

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

    public String getDqCode() {
        return dqCode;
    }

    public void setDqCode(String dqCode) {
        this.dqCode = dqCode;
    }

    public String getDqName() {
        return dqName;
    }

    public void setDqName(String dqName) {
        this.dqName = dqName;
    }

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

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
