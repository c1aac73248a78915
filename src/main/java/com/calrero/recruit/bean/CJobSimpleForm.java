/*
 * Holds a short job summary in public fields, with isSelected carrying a selection flag next to
 * the job details.
 */
package com.calrero.recruit.bean;

public class CJobSimpleForm {
    public long jobId;
    public String jobName;
    public String dqName;
    public String salaryDesc;
    public String yearSalaryName;
    public String jobType;
    public String jobKind;
    public String showAddress;
    public String eduLevelName;
    public String workYearShow;
    public boolean isSelected;// 是否被选中
}
