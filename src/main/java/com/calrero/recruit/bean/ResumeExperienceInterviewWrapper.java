/*
 * Adapts one fast-resume detail into the checks and lists a resume view needs for work, project
 * and education experience, and reports item type 65539. The constructor takes resumeForm out of
 * the given object once, and every accessor then checks that this form is non-null and that its
 * list has content. The has-checks gate the list getters, which return null rather than an empty
 * list, and the unfold checks become true only above three entries.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.ResumeDataWrapper;
import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class ResumeExperienceInterviewWrapper implements ResumeDataWrapper {

    private InterviewFastResumeDetailResult.ResumeFastShow mResumeFastShow;

    private InterviewFastResumeDetailResult.ResumeFast mResumeFast;

    /**
     * Accepts null: mResumeFast then stays null, so every check returns false, every list getter
     * returns null and every description is an empty string.
     */
    public ResumeExperienceInterviewWrapper(InterviewFastResumeDetailResult.ResumeFastShow resumeFastShow) {
        this.mResumeFastShow = resumeFastShow;
        mResumeFast = null;
        if (resumeFastShow != null) {
            mResumeFast = resumeFastShow.resumeForm;
        }
    }


    public boolean isHasWorkExperience() {
        return mResumeFast != null && !ListUtils.isEmpty(mResumeFast.workExpFormList);
    }

    /**
     * True only above three entries: 4 work entries give true and exactly 3 give false; project
     * and education use the same threshold.
     */
    public boolean isWorkExperienceShowUnfold() {
        return mResumeFast != null && mResumeFast.workExpFormList != null && mResumeFast.workExpFormList.size() > 3;
    }

    /**
     * The returned text does not depend on the list; it is returned whenever a form exists, and an
     * empty string otherwise. getProjectExpDesc works the same way.
     */
    public String getWorkExpDesc() {
        if (mResumeFast != null) {
            return "工作6年以上，共4段经历";
        }
        return "";
    }

    /**
     * Null, not an empty list, when there is no form or the list is null or empty, because
     * isHasWorkExperience decides.
     */
    public List<InterviewFastResumeDetailResult.WorkExp> getWorkExp() {
        if (isHasWorkExperience()) {
            return mResumeFast.workExpFormList;
        }
        return null;
    }

    /**
     * Same rule as isHasWorkExperience, written out by hand: a non-null form and a non-empty
     * project list.
     */
    public boolean isHasProjectExperience() {
        return mResumeFast != null && mResumeFast.projectExpFormList != null && mResumeFast.projectExpFormList.size() > 0;
    }

    public boolean isProjectExperienceShowUnfold() {
        return mResumeFast != null && mResumeFast.projectExpFormList != null && mResumeFast.projectExpFormList.size() > 3;
    }

    public String getProjectExpDesc() {
        if (mResumeFast != null) {
            return "累计4个项目经历";
        }
        return "";
    }

    public List<InterviewFastResumeDetailResult.ProjectExp> getProjectExp() {
        if (isHasProjectExperience()) {
            return mResumeFast.projectExpFormList;
        }
        return null;
    }


    public boolean isHasEducationExperience() {
        return mResumeFast != null && mResumeFast.eduExpFormList != null && mResumeFast.eduExpFormList.size() > 0;
    }

    public boolean isEducationExperienceShowUnfold() {
        return mResumeFast != null && mResumeFast.eduExpFormList != null && mResumeFast.eduExpFormList.size() > 3;
    }

    /**
     * Returns null unless isHasEducationExperience holds, matching the other list getters.
     */
    public List<InterviewFastResumeDetailResult.EduExp> getEduExp() {
        if (isHasEducationExperience()) {
            return mResumeFast.eduExpFormList;
        }
        return null;
    }


    /**
     * Fixed type 65539, reported through ResumeDataWrapper.
     */
    @Override
    public int getItemType() {
        return 65539;
    }
}
