/*
 * Handles response code 4010: it opens the frozen-account screen with the server message, starting
 * it from the top activity when there is one and from the application context otherwise, and
 * returns false in both cases.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.AccountBeenFrozenActivity;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 账号被冻结
 */
public class AccountBeenFrozen implements Status {

    @Override
    public boolean checkCode(BaseResult result) {
        return "4010".equals(result.code);
    }

    @Override
    public boolean handle(BaseResult result, boolean showToast) {
        Activity act = RecruitApplication.getInstance().getTopActivity();
        if (act != null) {
            AccountBeenFrozenActivity.startAccountBeenFrozenActivity(act, result.msg);
        } else {
            if (RecruitApplication.getContext() != null) {
                AccountBeenFrozenActivity.startAccountBeenFrozenActivity(RecruitApplication.getContext(), result.msg);
            }
        }
        return false;
    }
}
