/*
 * Resume helpers: one shows a shield-company notice from an event, and two build EduResultChild
 * values from codes.
 */
package com.calrero.resume.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.bean.AppNoticeBean;
import com.calrero.base.bean.EduResultChild;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.manager.AppNoticeManager;
import com.calrero.resume.model.result.WorkExperienceResult;
import com.calrero.td.base.model.BaseEvent;

public class ResUtils {
    public static void showResumeShieldCompanyNotice(BaseEvent event, View shieldView) {
        try {
            // Only events with this key are handled. A value that is not
            // WorkExperienceResult.Data, or a shieldView that is not a ViewGroup, throws and is
            // caught below.
            if (BaseConstants.NOTICE_SERVICE_START_FOR_NOTICE.equals(event.key)) {
                WorkExperienceResult.Data data = (WorkExperienceResult.Data) event.getValue();
                if (data != null && shieldView != null) {
                    // tipMsg takes priority over the fail message; if both are empty, no notice is
                    // shown.
                    if (!TextUtils.isEmpty(data.tipMsg)) {
                        AppNoticeManager.getInstance().notice(AppNoticeBean.getResumeShieldCompanyNotice(data.tipMsg, data.highlightWord, (ViewGroup) shieldView));
                    } else if (!TextUtils.isEmpty(data.getFailMessage())) {
                        AppNoticeManager.getInstance().notice(AppNoticeBean.getResumeShieldCompanyNotice(data.getFailMessage(), data.highlightWord, (ViewGroup) shieldView));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EduResultChild getDetailEdu(String code) {
        // A null or empty code defaults to "040".
        return !TextUtils.isEmpty(code) ? new EduResultChild("", code) : new EduResultChild("", "040");
    }

    /**
     * Maps true to code "1" and false to "0".
     */
    public static EduResultChild getDetailTZ(boolean isTZ) {
        return new EduResultChild("", isTZ ? "1" : "0");
    }

}
