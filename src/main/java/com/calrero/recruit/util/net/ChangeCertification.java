/*
 * Handles response code 6008: it calls RecruitDispatchManager.toRecruit with the application
 * context, logs out of ConversationManager, and returns false.
 */
package com.calrero.recruit.util.net;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ChangeCertification implements Status {
    @Override
    public boolean checkCode(BaseResult result) {
        return "6008".equals(result.code);
    }

    @Override
    public boolean handle(BaseResult result, boolean showToast) {
        RecruitDispatchManager.toRecruit(RecruitApplication.getContext());
        ConversationManager.get().logout();
        return false;
    }
}
