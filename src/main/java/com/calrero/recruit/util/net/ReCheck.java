/*
 * Handles result code "6030" like ProhibitionNotice handles its code: it logs out of the
 * conversation session, then opens ReCheckStatusActivity, without passing the server message.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;
import android.content.Intent;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.certification.ReCheckStatusActivity;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ReCheck implements Status {
    @Override
    public boolean checkCode(BaseResult baseResult) {
        return "6030".equals(baseResult.code);
    }

    @Override
    public boolean handle(BaseResult baseResult, boolean showToast) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        // The logout happens only after a top activity is found; with none, the method returns
        // false and does nothing.
        if (activity == null) {
            return false;
        }

        //退出会话
        ConversationManager.get().logout();
        Intent intent = new Intent(activity, ReCheckStatusActivity.class);
        activity.startActivity(intent);
        // Always returns false, which checkStatus hands back for this code.
        return false;
    }
}
