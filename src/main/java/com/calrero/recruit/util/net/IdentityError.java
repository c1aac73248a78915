/*
 * Claims results with code "6020" and starts AuthErrorActivity with the result's code and message.
 * It starts from the top activity when there is one, otherwise from the application context, and
 * handle returns false.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.certification.AuthErrorActivity;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IdentityError implements Status {




    @Override
    public boolean checkCode(BaseResult result) {

        return "6020".equals(result.code) ;
    }

    @Override
    public boolean handle(BaseResult result, boolean hasTip) {


        Activity top = RecruitApplication.getInstance().getTopActivity();

        // The application context is the fallback, so the screen is launched even when no activity
        // is on top.
        if(top != null)
        {
            AuthErrorActivity.builder()
                    .setCode(result.code)
                    .setMsg(result.msg)
                    .start(top);
        }
        else {
            AuthErrorActivity.builder()
                    .setCode(result.code)
                    .setMsg(result.msg)
                    .start(RecruitApplication.getContext());
        }


        return false;
    }
}
