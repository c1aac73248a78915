/*
 * Aggregated completion status of a resume: four section flags for base info, education, job
 * wishes and work, plus per-entry lists for work, education, project and job-wish items. Each
 * per-entry bean shown carries only a needCompleted flag, so callers find incomplete entries by
 * scanning these lists. Projects have no section flag, so their status is known only per entry.
 * All fields start as false or null, so readers must handle a null list for any section that was
 * never set.
 */
package com.calrero.resume.model.bean;

import java.util.List;

public class ResumeCompletionStatusBean {
    /**
     * Section flags stay false, meaning not completed, until their setter is called.
     */
    private boolean baseCompleted;
    private boolean eduCompleted;
    private boolean jobWantCompleted;
    private boolean workCompleted;
    /**
     * Lists are kept by reference, so changes made to a list after it is set show through the
     * getter.
     */
    private List<WorkCompletionBean> workCompletions;
    private List<EducationCompletionBean> eduCompletions;
    private List<ProjectCompletionBean> projectCompletions;
    private List<JobWantCompletionBean> jobWantCompletions;

    public List<JobWantCompletionBean> getJobWantCompletions() {
        return jobWantCompletions;
    }

    public void setJobWantCompletions(List<JobWantCompletionBean> jobWantCompletions) {
        this.jobWantCompletions = jobWantCompletions;
    }

    public List<WorkCompletionBean> getWorkCompletions() {
        return workCompletions;
    }

    public void setWorkCompletions(List<WorkCompletionBean> workCompletions) {
        this.workCompletions = workCompletions;
    }

    public List<EducationCompletionBean> getEduCompletions() {
        return eduCompletions;
    }

    public void setEduCompletions(List<EducationCompletionBean> eduCompletions) {
        this.eduCompletions = eduCompletions;
    }

    public List<ProjectCompletionBean> getProjectCompletions() {
        return projectCompletions;
    }

    public void setProjectCompletions(List<ProjectCompletionBean> projectCompletions) {
        this.projectCompletions = projectCompletions;
    }

    public boolean isBaseCompleted() {
        return baseCompleted;
    }

    public void setBaseCompleted(boolean baseCompleted) {
        this.baseCompleted = baseCompleted;
    }

    public boolean isEduCompleted() {
        return eduCompleted;
    }

    public void setEduCompleted(boolean eduCompleted) {
        this.eduCompleted = eduCompleted;
    }

    public boolean isJobWantCompleted() {
        return jobWantCompleted;
    }

    public void setJobWantCompleted(boolean jobWantCompleted) {
        this.jobWantCompleted = jobWantCompleted;
    }

    public boolean isWorkCompleted() {
        return workCompleted;
    }

    public void setWorkCompleted(boolean workCompleted) {
        this.workCompleted = workCompleted;
    }
}
