/*
 * Same work-experience payload and mapping as WorkExperienceParam, with two differences: months
 * becomes null when the bean's count is null or 0, and the ValidationAnt order puts rwTitle at 4
 * before jobtitle at 5. The constructor renames bean fields, strips leading zeros from salary,
 * joins labels and maps a negative id to null; isValid checks the required fields.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

/**
 * 测试参数
 */
public class WorkExperienceParamTest extends BaseParamBean {

    /**
     * workId : 1234567
     * rwTitle : 5555
     * compName : 6666
     * industry : 030
     * workStart : 2010-02
     * workEnd : 2011-06
     * dq : 110
     * dept : 9999
     * report : xxxxxx
     * duty : 123123
     * months : 12
     * salary : 100000
     * shieldComp : true
     * jobtitle : J025
     * labels : 标签1,标签2
     * subordinate : 23
     */
    @ValidationAnt(key = "resume_workExpComp", order = 0)
    @Parma
    public String compName;
    @ValidationAnt(key = "resume_workExpIndustry", order = 1)
    @Parma
    public String industry;
    @ValidationAnt(key = "resume_workExpPositionStartDate", order = 2)
    @Parma
    public String workStart;
    @ValidationAnt(key = "resume_workExpPositionEndDate", order = 3)
    @Parma
    public String workEnd;
    @ValidationAnt(key = "resume_workExpPosition", order = 4)
    @Parma
    public String rwTitle;
    @ValidationAnt(key = "resume_workJobtitle", order = 5)
    @Parma
    public String jobtitle;
    @ValidationAnt(key = "resume_workExpLabels", order = 6)
    @Parma
    public String labels;
    @ValidationAnt(key = "resume_workExpDuty_require", order = 7)
    @Parma
    public String duty;
    /**
     * Stored as text so leading zeros can be trimmed; it is null when the bean has no salary.
     */
    @ValidationAnt(key = "resume_salary_optional", order = 8)
    @Parma
    public String salary;
    @ValidationAnt(key = "resume_salaryMonths_optional", order = 9)
    @Parma
    public Integer months;
    @ValidationAnt(key = "resume_workExpDepartment", order = 10)
    @Parma
    public String dept;
    @ValidationAnt(key = "resume_workExpReportTo", order = 11)
    @Parma
    public String report;
    @ValidationAnt(key = "resume_workExpSubordinate", order = 12)
    @Parma
    public Integer subordinate;
    @ValidationAnt(key = "resume_workExpLocation", order = 13)
    @Parma
    public String dq;

    @Parma
    public String resId;
    @Parma
    public Long workId;
    @Parma
    public boolean shieldComp;

    public WorkExperienceParamTest(String resId, WorkExperienceBean workExperienceBean) {
        this.resId = resId;
        // Example: id -1 gives null, while 0 and 1234567 are kept as they are.
        workId = workExperienceBean.id < 0 ? null : workExperienceBean.id;
        rwTitle = workExperienceBean.title;
        compName = workExperienceBean.compName;
        industry = workExperienceBean.industryCode;
        workStart = workExperienceBean.start;
        workEnd = workExperienceBean.end;
        dq = workExperienceBean.dqCode;
        dept = workExperienceBean.dept;
        report = workExperienceBean.report;
        duty = workExperienceBean.duty;
        // The null check comes first, so the == 0 comparison never unboxes a null. Example: null
        // or 0 give null, while 12 stays 12.
        months = workExperienceBean.salaryMonths == null || workExperienceBean.salaryMonths == 0 ? null : workExperienceBean.salaryMonths;
        // Only leading zeros are removed: "0080000" becomes "80000", while "000" yields an empty
        // string, not null.
        salary = TextUtils.isEmpty(workExperienceBean.salary) ? null : workExperienceBean.salary.replaceAll("^(0+)", "");  //去掉开头的0
        shieldComp = workExperienceBean.shieldComp;
        jobtitle = workExperienceBean.jobTitleCode;
        // A null or empty label list gives null; otherwise BaseUtils.generateMarkGapString
        // receives "," and the list.
        labels = ListUtils.isEmpty(workExperienceBean.labels) ? null : BaseUtils.generateMarkGapString(",", workExperienceBean.labels);
        // Any exception while reading subordinate leaves it null after the trace is printed.
        try {
            subordinate = workExperienceBean.subordinate;
        } catch (Exception e) {
            subordinate = null;
            e.printStackTrace();
        }
    }

    public WorkExperienceParamTest() {
    }

    /**
     * Requires non-empty resId, rwTitle, compName, industry, workStart, workEnd, jobtitle and
     * duty; the salary, months, dept, report, subordinate, dq and labels fields may be null.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(resId)
                && !TextUtils.isEmpty(rwTitle) && !TextUtils.isEmpty(compName)
                && !TextUtils.isEmpty(industry) && !TextUtils.isEmpty(workStart)
                && !TextUtils.isEmpty(workEnd) && !TextUtils.isEmpty(jobtitle)
                && !TextUtils.isEmpty(duty);
    }
}
