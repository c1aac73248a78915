/*
 * Public-field holder for a job post's details: names with their codes for work year, function,
 * region, industry, scale and education, plus salary bounds, address, description and the
 * eduSelectPos and expSelectpos indexes.
 */
package com.calrero.apply.model.bean;

/**
 * 组装的信息
 */
public class SavePublishJobInfo {
    public String requrieWorkYear;
    public String functionCode;
    public String regionName;
    public String companyName;
    public int eduSelectPos;
    public String jobDesc;
    public String requrieWorkYearCode;
    public String industryName;
    public String ecompShortName;
    public String ecompScaleCode;
    public boolean clearCompAddr;
    public String ecompScale;
    public String requiredEduLevel;
    /**
     * salaryLow and salaryHigh are plain ints with no ordering enforced, so a caller must keep low
     * at or below high.
     */
    public int salaryHigh;
    public int salaryLow;
    public String compAddr;
    public String jobName;
    public String functionName;
    public String regionCode;
    public String salaryName;
    public String requiredEduLevelCode;
    public String industryCode;
    public int expSelectpos;
}
