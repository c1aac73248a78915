/*
 * Handles result code "6040": when a foreground activity is available it logs out of the
 * conversation session and opens ProhibitionNoticeActivity with the server message.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.certification.ProhibitionNoticeActivity;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ProhibitionNotice implements Status {
    @Override
    public boolean checkCode(BaseResult baseResult) {
        return "6040".equals(baseResult.code);
    }

    @Override
    public boolean handle(BaseResult baseResult, boolean showToast) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        // With no top activity the logout is skipped as well, and nothing else happens.
        if (activity == null) {
            return false;
        }

        //退出会话
        ConversationManager.get().logout();
        ProhibitionNoticeActivity.startProhibitionActivity(activity, baseResult.msg);
        // Returns false, which checkStatus passes back to its caller for this code.
        return false;
    }
}
