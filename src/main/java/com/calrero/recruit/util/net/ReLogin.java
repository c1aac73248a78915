/*
 * Claims a fixed set of eleven result codes and responds by asking ReLoginUtils to show its
 * re-login prompt with the server message.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.ReLoginUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ReLogin implements Status {
    @Override
    public boolean checkCode(BaseResult baseResult) {
        String code = baseResult.code;
        // Codes compare as strings, so "-1701" must match exactly, sign included; a null code
        // matches none of them.
        return "200993036".equals(code) || "5022".equals(code) || "5032".equals(code) || "200993025".equals(code) || "100813010".equals(code)
                || "200993026".equals(code) || "100813009".equals(code) || "100813015".equals(code) || "200993059".equals(code) || "5018".equals(code) || "-1701".equals(code);
    }

    @Override
    public boolean handle(BaseResult baseResult, boolean showToast) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        // Unlike ProhibitionNotice and ReCheck, this handler does not give up without a top
        // activity; it falls back to the application context so the prompt is still requested.
        if (activity != null) {
            ReLoginUtils.getInstance().show(activity, baseResult.msg);
        } else {
            ReLoginUtils.getInstance().show(RecruitApplication.getContext(), baseResult.msg);
        }
        return false;
    }
}
