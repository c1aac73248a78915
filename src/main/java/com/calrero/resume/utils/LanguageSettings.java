/*
 * Applies a resume's language to an Activity's locale and switches between a user's Chinese and
 * English resumes. Locale changes go through LanguageUtils and only take effect for Activity
 * contexts.
 */
package com.calrero.resume.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.resume.activity.ResumeHomeActivity;
import com.calrero.widget.toast.LPToast;

import java.util.Locale;

public class LanguageSettings {

    /**
     * Resume language codes compared by isChineseResume; these fields are public and not final.
     */
    public static String CHINESE_RESUME_CODE = "0";
    public static String ENGLISH_RESUME_CODE = "1";

    /**
     * 按简历语言设置当前页面语言
     *
     * @param context
     * @param resLang
     */
    public static void updateActivity(Context context, String resLang) {
        if (context == null || TextUtils.isEmpty(resLang))
            return;
        try {
            // Only "en", the language of Locale.ENGLISH, selects English; any other non-empty
            // value falls back to simplified Chinese.
            if (resLang.equals(Locale.ENGLISH.getLanguage())) {
                restoreEnglishLanguage(context);
            } else {
                restoreChineseLanguage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 英文
     *
     * @param context
     */
    public static void restoreEnglishLanguage(Context context) {
        if (context == null)
            return;
        // A non-Activity context is silently ignored.
        if (context instanceof Activity) {
            LanguageUtils.updateLanguage((Activity) context, Locale.ENGLISH);
        }
    }

    /**
     * 简体中文
     *
     * @param context
     */
    public static void restoreChineseLanguage(Context context) {
        if (context == null)
            return;
        if (context instanceof Activity) {
            LanguageUtils.updateLanguage((Activity) context, Locale.SIMPLIFIED_CHINESE);
        }
    }

    public static boolean currentIsChinese(Context context) {
        return LanguageUtils.currentIsChinese(context);
    }

    /**
     * 切换语言，并跳转简历
     *
     * @param context
     * @param isEnglish
     */
    public static void changeResLanguage(final Activity context, final boolean isEnglish) {
        // Looks up the resume id for the chosen language first. Only on success does it switch the
        // locale to ENGLISH or CHINESE, open that resume's home page and finish this activity; on
        // failure the message is toasted and nothing changes.
        ResumeInfoManager.getInstance().getResumeId(isEnglish, new OnRequestListener<String>() {
            @Override
            public void onSuccess(String resId) {
                Locale language;
                if (isEnglish) {
                    language = Locale.ENGLISH;
                } else {
                    language = Locale.CHINESE;
                }
                LanguageUtils.updateLanguage(context, language);
                ResumeHomeActivity.startResumeHomeActivity(context, resId);
                context.finish();
            }

            @Override
            public void onFail(String errMsg) {
                LPToast.normal(errMsg);
            }
        });
    }

    public static boolean isChineseResume(String resumeCode) {
        // Any code other than "1", including null, counts as Chinese.
        return !ENGLISH_RESUME_CODE.equals(resumeCode);
    }
}
