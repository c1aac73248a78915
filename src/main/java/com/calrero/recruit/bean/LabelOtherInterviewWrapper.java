/*
 * Wraps a quick-resume detail as a list item showing tags, language skills and additional info,
 * all read from the resumeForm nested in the given ResumeFastShow. The isShow checks decide
 * whether each part has data, and the list getters depend on them, returning null rather than an
 * empty list when there is nothing. It reports the same item type as LabelOtherWrapper, so both
 * map to one kind of row.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.calrero.recruit.inter.ResumeDataWrapper;
import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;

import java.util.ArrayList;
import java.util.List;

public class LabelOtherInterviewWrapper implements ResumeDataWrapper {

    private InterviewFastResumeDetailResult.ResumeFastShow mResumeFastShow;
    private InterviewFastResumeDetailResult.ResumeFast mResumeFast;

    /**
     * mResumeFast stays null when resumeFastShow is null, and every other method checks for that
     * before reading.
     */
    public LabelOtherInterviewWrapper(InterviewFastResumeDetailResult.ResumeFastShow resumeFastShow) {
        this.mResumeFastShow = resumeFastShow;
        this.mResumeFast = null;
        if (this.mResumeFastShow != null)
            this.mResumeFast = resumeFastShow.resumeForm;
    }

    /**
     * The self-introduction is not part of this check; only tags, languages or non-empty
     * additional info make the item show.
     */
    public boolean isShowLabelOther() {
        return isShowUserTagList() || isShowLanguageSkillList() || !TextUtils.isEmpty(getAdditionalInfo());
    }

    /**
     * 是否显示标签列表
     */
    public boolean isShowUserTagList() {
        if (mResumeFast == null || mResumeFast.resTags == null || mResumeFast.resTags.size() <= 0)
            return false;
        return true;
    }

    /**
     * 获取用户的标签列表
     */
    public List<String> getUserTagList() {
        // Builds a new list holding each tag's res_tag_code in order; null codes are added as they
        // are.
        if (isShowUserTagList()) {
            List<String> stringList = new ArrayList<>();
            for (InterviewFastResumeDetailResult.ResTag stringBean : mResumeFast.resTags) {
                stringList.add(stringBean.res_tag_code);
            }
            return stringList;
        }
        return null;
    }

    /**
     * 是否显示语言技能列表
     */
    public boolean isShowLanguageSkillList() {
        if (mResumeFast == null || mResumeFast.languageNewForms == null || mResumeFast.languageNewForms.size() <= 0)
            return false;
        return true;
    }


    /**
     * 获取语言技能列表
     */
    public List<String> getLanguageSkillList() {
        // Each language form yields one entry, which is an empty string when its description is
        // empty, so the result has as many entries as languageNewForms.
        if (isShowLanguageSkillList()) {
            List<String> stringList = new ArrayList<>();
            for (InterviewFastResumeDetailResult.LanguageNew languageNew : mResumeFast.languageNewForms) {
                StringBuilder labelStringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(languageNew.languageAbilityDesc)) {
                    labelStringBuilder.append(languageNew.languageAbilityDesc);
                }
                stringList.add(labelStringBuilder.toString());
            }
            return stringList;
        }
        return null;
    }


    /**
     * 获取个人简介
     */
    public String getSelfIntroduceInfo() {
        return mResumeFast != null ? mResumeFast.res_selfassess : null;
    }

    /**
     * 获取附加信息
     */
    public String getAdditionalInfo() {
        return mResumeFast != null ? mResumeFast.res_addition : null;
    }

    @Override
    public int getItemType() {
        return 65540;
    }
}
