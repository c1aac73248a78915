/*
 * Mutable state for the resume home screen: the current, default, English and Chinese resume ids,
 * the display language and UI flags. initOtherData fills any missing id from the shared resume
 * info manager, then picks the current resume and language. An explicit language code selects the
 * Chinese or English id; otherwise the default resume decides. It ends by applying the chosen
 * language through LanguageSettings, so it should run after the ids and any language are set.
 * isSwitchResume is static and shared by every instance.
 */
package com.calrero.resume.model.bean;

import android.text.TextUtils;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.LPInfo;
import com.calrero.resume.utils.LanguageSettings;

import java.util.Locale;

public class HomeResumeBean {
    //简历id
    public String mResId;
    //默认简历id
    public String mDefaultId;
    public String mEnglishResId;
    public String mChineseResId;
    //默认语言
    public String mLocaleLanguage;
    public boolean isChinese;
    //是否是学生
    public boolean isStudent;
    //是否是黄金名片
    public boolean isGoldCard;
    //是否是从修改简历页面返回
    public boolean mIsRestroe = true;
    public static boolean isSwitchResume;

    public final String RESUME_REFRESH_TIP = "resume_refresh_tip";
    public UserInfoStatusBean perfectInfo;

    public boolean isEdit = false;
    public boolean isNeedReload = false;

    public boolean isWorkExperiencePackUp = true;
    public boolean isEducationExperiencePackUp = true;
    public boolean isProjectExperiencePackUp = true;
    public boolean isLabelsPackUp = true;
    public boolean isLanguagePackUp = true;

    public HomeResumeBean() {
    }

    /**
     * 初始化返回的其他数据
     */
    public void initOtherData() {
        if (TextUtils.isEmpty(mChineseResId)) {
            mChineseResId = ResumeInfoManager.getInstance().getSocialChineseResumeId();
        }
        if (TextUtils.isEmpty(mDefaultId)) {
            mDefaultId = ResumeInfoManager.getInstance().getSocialDefaultResumeId();
        }
        if (TextUtils.isEmpty(mEnglishResId)) {
            mEnglishResId = ResumeInfoManager.getInstance().getSocialEnglishResumeId();
        }
        if (!TextUtils.isEmpty(mLocaleLanguage)) {
            // Only an exact match with Locale.CHINESE's code ("zh") picks Chinese. Any other
            // non-empty code, such as "en" or "zh-CN", picks the English id.
            if (Locale.CHINESE.getLanguage().equals(mLocaleLanguage)) {
                isChinese = true;
                mResId = mChineseResId;
            } else {
                isChinese = false;
                mResId = mEnglishResId;
            }
        } else {//未指定语言时按默认简历的语言
            // mDefaultId must be non-null here because equals is called on it. Any default id that
            // differs from the Chinese id is treated as English.
            if (mDefaultId.equals(mChineseResId)) {
                mLocaleLanguage = Locale.CHINESE.getLanguage();
                isChinese = true;
                mResId = mDefaultId;
            } else {
                mLocaleLanguage = Locale.ENGLISH.getLanguage();
                isChinese = false;
                mResId = mDefaultId;
            }
        }
        LanguageSettings.updateActivity(LPInfo.getContext(), mLocaleLanguage);
    }
}
