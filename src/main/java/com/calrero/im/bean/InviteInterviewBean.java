/*
 * Holds an interview-invitation message's title, job, salary, company with logo, recruiter,
 * interview time and link. Whether it is complete is judged by isValid, which needs only a
 * non-empty title.
 */
package com.calrero.im.bean;

import android.text.TextUtils;

import com.calrero.base.bean.BaseIMBizDataBean;

public class InviteInterviewBean extends BaseIMBizDataBean {

    private String title;
    private String jobName;
    private String salaryName;
    private String compName;
    private String compLogo;
    private String recruiterName;
    private String recruiterJobName;
    private long interviewTime;
    private String link;

    /**
     * Returns false for every instance, whatever the fields hold.
     */
    @Override
    public boolean isParamValid() {
        return false;
    }

    public String getJobName() {
        return jobName;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public String getRecruiterName() {
        return recruiterName;
    }

    public String getRecruiterJobName() {
        return recruiterJobName;
    }

    public long getInterviewTime() {
        return interviewTime;
    }

    public String getLink() {
        return link;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing title makes the bean
     * invalid even when the other fields are set.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(title);
    }
}
