/*
 * Same item as LabelOtherInterviewWrapper, but sourced from ResumeViewDetailBean.resume, whose tag
 * and language lists are already strings. Every getter checks the bean and its resume for null
 * first. The list getters return null when the list is null or empty.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.calrero.recruit.inter.ResumeDataWrapper;

import java.util.List;

public class LabelOtherWrapper implements ResumeDataWrapper {

    private ResumeViewDetailBean mResumeViewDetailBean;

    public LabelOtherWrapper(ResumeViewDetailBean resumeViewDetailBean) {
        this.mResumeViewDetailBean = resumeViewDetailBean;
    }

    public boolean isShowLabelOther() {
        return isShowUserTagList() || isShowLanguageSkillList() || !TextUtils.isEmpty(getAdditionalInfo());
    }

    /**
     * 是否显示标签列表
     */
    public boolean isShowUserTagList() {
        if (mResumeViewDetailBean == null || mResumeViewDetailBean.resume == null ||
                mResumeViewDetailBean.resume.usercTagList == null || mResumeViewDetailBean.resume.usercTagList.size() <= 0)
            return false;
        return true;
    }

    /**
     * 是否显示语言技能列表
     */
    public boolean isShowLanguageSkillList() {
        if (mResumeViewDetailBean == null || mResumeViewDetailBean.resume == null ||
                mResumeViewDetailBean.resume.languageSkillList == null || mResumeViewDetailBean.resume.languageSkillList.size() <= 0)
            return false;
        return true;
    }

    /**
     * 获取用户的标签列表
     */
    public List<String> getUserTagList() {
        // Returns the resume's own list object, so changes the caller makes reach the bean.
        if (isShowUserTagList())
            return mResumeViewDetailBean.resume.usercTagList;
        return null;
    }

    /**
     * 获取用户语言技能
     */
    public List<String> getLanguageSkillList() {
        if (isShowLanguageSkillList())
            return mResumeViewDetailBean.resume.languageSkillList;
        return null;
    }

    /**
     * 获取附加信息
     */
    public String getAdditionalInfo() {
        // Null when the bean or its resume is missing, which isShowLabelOther treats as having no
        // additional info.
        return (mResumeViewDetailBean != null && mResumeViewDetailBean.resume != null) ? mResumeViewDetailBean.resume.additionalInfo : null;
    }

    @Override
    public int getItemType() {
        return 65540;
    }
}
