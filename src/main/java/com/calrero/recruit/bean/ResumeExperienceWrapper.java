/*
 * Adapts one resume detail result into a list item that exposes its work, project and education
 * sections. Each section has a presence check that needs a non-empty list and an unfold check that
 * is true only above that section's threshold. It also has a getter that returns the list only
 * when the presence check passes, and null otherwise. Every accessor tolerates a null bean or a
 * null resume, so callers can query any method in any order without null checks of their own.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.ResumeDataWrapper;

import java.util.List;

public class ResumeExperienceWrapper implements ResumeDataWrapper {

    /**
     * Stored as given by the constructor and may be null; in that case every check returns false
     * and every getter returns null or the empty string.
     */
    private ResumeViewDetailBean mResumeViewDetailBean;

    public ResumeExperienceWrapper(ResumeViewDetailBean resumeViewDetailBean) {
        mResumeViewDetailBean = resumeViewDetailBean;
    }

    public boolean isHasWorkExperience() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.workExpList != null &&
                mResumeViewDetailBean.resume.workExpList.size() > 0;
    }

    /**
     * True only above three entries: four work records give true, and exactly three give false.
     */
    public boolean isWorkExperienceShowUnfold() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.workExpList != null &&
                mResumeViewDetailBean.resume.workExpList.size() > 3;
    }

    /**
     * Returns the raw field, which can itself be null even when the resume exists; the empty
     * string comes back only when the bean or the resume is missing.
     */
    public String getWorkExpDesc() {
        if (mResumeViewDetailBean != null && mResumeViewDetailBean.resume != null) {
            return mResumeViewDetailBean.resume.workExpDesc;
        }
        return "";
    }

    /**
     * Hands back the bean's own list rather than a copy, so changes the caller makes to it show up
     * in the bean.
     */
    public List<ResumeViewDetailBean.WorkExpForm> getWorkExp() {
        if (isHasWorkExperience()) {
            return mResumeViewDetailBean.resume.workExpList;
        }
        return null;
    }


    public boolean isHasProjectExperience() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.projectExpList != null &&
                mResumeViewDetailBean.resume.projectExpList.size() > 0;
    }

    /**
     * Projects use a lower threshold than work and education: three projects already give true,
     * and two do not.
     */
    public boolean isProjectExperienceShowUnfold() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.projectExpList != null &&
                mResumeViewDetailBean.resume.projectExpList.size() > 2;
    }

    public String getProjectExpDesc() {
        if (mResumeViewDetailBean != null && mResumeViewDetailBean.resume != null) {
            return mResumeViewDetailBean.resume.projectExpDesc;
        }
        return "";
    }

    public List<ResumeViewDetailBean.ProjectExpForm> getProjectExp() {
        if (isHasProjectExperience()) {
            return mResumeViewDetailBean.resume.projectExpList;
        }
        return null;
    }

    public boolean isHasEducationExperience() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.eduExpList != null &&
                mResumeViewDetailBean.resume.eduExpList.size() > 0;
    }

    public boolean isEducationExperienceShowUnfold() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.eduExpList != null &&
                mResumeViewDetailBean.resume.eduExpList.size() > 3;
    }

    public List<ResumeViewDetailBean.EduExpForm> getEduExp() {
        if (isHasEducationExperience()) {
            return mResumeViewDetailBean.resume.eduExpList;
        }
        return null;
    }

    /**
     * Fixed view type that tells this wrapper apart from other ResumeDataWrapper items; the
     * highlight wrapper returns a different value.
     */
    @Override
    public int getItemType() {
        return 65539;
    }
}
