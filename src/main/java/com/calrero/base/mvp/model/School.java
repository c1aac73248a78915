/*
 * Fetches school-name suggestions for a text input. Each text change sends the typed text and the
 * inherited code to the school suggest endpoint, and the resulting list goes back through the
 * IRequestComplete callback.
 */
package com.calrero.base.mvp.model;

import android.content.Context;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.SuggestSchoolParam;
import com.calrero.base.net.result.SuggestSchoolResult;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;

/**
 * 类描述：教育情况-学校输入框
 */
public class School extends SuggestBaseModel {


    @Override
    public void onTextChanged(final Context context, final String text, final IRequestComplete complete) {
        // Each call builds its own NetOperate request.
        new NetOperate<>(context)
                .urlV1(BaseUrlConstants.GATE_WAY_SUGGEST_APP_SCHOOL)
                .param(new SuggestSchoolParam(text, code))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<SuggestSchoolResult>() {
                    @Override
                    public void onResponse(SuggestSchoolResult result) {
                        // Only a status accepted by ResumeUtils.handleStatus passes the server
                        // list on. A rejected status and a transport error both give complete an
                        // empty list, so each reply ends in exactly one onComplete call.
                        if (ResumeUtils.handleStatus(context, result)) {
                            complete.onComplete(result.data.suggestResult);
                        } else {
                            complete.onComplete(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        complete.onComplete(new ArrayList<>());
                    }


                }, SuggestSchoolResult.class);
    }
}
