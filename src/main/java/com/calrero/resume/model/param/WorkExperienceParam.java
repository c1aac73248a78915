/*
 * Turns one WorkExperienceBean and a resume id into the flat work-experience payload. The
 * constructor renames bean fields (title to rwTitle, industryCode to industry, dqCode to dq,
 * jobTitleCode to jobtitle), strips leading zeros from salary and joins labels with commas;
 * isValid then checks the required fields. The no-argument constructor leaves everything unset for
 * direct assignment.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

public class WorkExperienceParam extends BaseParamBean {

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
    @ValidationAnt(key = "resume_workJobtitle", order = 4)
    @Parma
    public String jobtitle;
    @ValidationAnt(key = "resume_workExpPosition", order = 5)
    @Parma
    public String rwTitle;
    @ValidationAnt(key = "resume_workExpLabels", order = 6)
    @Parma
    public String labels;
    @ValidationAnt(key = "resume_workExpDuty_require", order = 7)
    @Parma
    public String duty;
    /**
     * Kept as text so the constructor can trim leading zeros; it is null when the bean has no
     * salary.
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

    public WorkExperienceParam(String resId, WorkExperienceBean workExperienceBean) {
        this.resId = resId;
        // Only negative ids become null. Example: -1 gives null, while 0 and 1234567 are kept as
        // they are.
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
        // Copied as-is, so a month count of 0 stays 0 rather than becoming null.
        months = workExperienceBean.salaryMonths;
        // The pattern is anchored at the start, so only leading zeros go: "000123" becomes "123",
        // "100000" is unchanged, and "000" becomes an empty string rather than null.
        salary = TextUtils.isEmpty(workExperienceBean.salary) ? null : workExperienceBean.salary.replaceAll("^(0+)", "");  //去掉开头的0
        shieldComp = workExperienceBean.shieldComp;
        jobtitle = workExperienceBean.jobTitleCode;
        // A null or empty label list yields null; otherwise the list goes to
        // BaseUtils.generateMarkGapString with "," as the separator, matching the "标签1,标签2" form.
        labels = ListUtils.isEmpty(workExperienceBean.labels) ? null : BaseUtils.generateMarkGapString(",", workExperienceBean.labels);
        // If reading subordinate throws, the field falls back to null and the trace is printed, so
        // construction still completes.
        try {
            subordinate = workExperienceBean.subordinate;
        } catch (Exception e) {
            subordinate = null;
            e.printStackTrace();
        }
    }

    public WorkExperienceParam() {
    }

    /**
     * Needs non-empty resId, rwTitle, compName, industry, workStart, workEnd, jobtitle and duty;
     * salary, months, dept, report, subordinate, dq, labels and workId may be absent, and the
     * dates are not compared.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(resId)
                && !TextUtils.isEmpty(rwTitle) && !TextUtils.isEmpty(compName)
                && !TextUtils.isEmpty(industry) && !TextUtils.isEmpty(workStart)
                && !TextUtils.isEmpty(workEnd) && !TextUtils.isEmpty(jobtitle)
                && !TextUtils.isEmpty(duty);
    }
}
