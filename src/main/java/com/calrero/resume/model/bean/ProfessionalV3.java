/*
 * Suggestion model that looks up majors as the user types. onTextChanged answers empty input at
 * once with an empty list. Otherwise it sends the text and this model's current code to the
 * specialty-suggest endpoint. On a successful response, each returned string becomes a
 * Professional whose name and code are that string, and the whole list goes to the listener.
 */
package com.calrero.resume.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.passport.utils.Utils;
import com.calrero.resume.model.param.ProfessionalParam;
import com.calrero.resume.model.result.ProfessionalResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalV3 extends SuggestBaseModel {


    @Override
    public void onTextChanged(Context context, String text, final IRequestComplete listener) {
        // Null or empty text sends no request, but the listener still gets an answer.
        if (TextUtils.isEmpty(text)) {
            listener.onComplete(new ArrayList<>());
            return;
        }
        getProfessional(context, text, this.getCode(), listener);
    }

    /**
     * 获取专业建议
     */
    private void getProfessional(Context context, String text, String curId, final IRequestComplete listener) {
        new NetOperate<>(context).urlV1(BaseUrlConstants.GATE_WAY_APP_SPECIALTY_SUGGEST)
                .param(new ProfessionalParam(text, curId))
                .callBack(new NetOperate.SimpleRequestCallBack<ProfessionalResult>() {
                    @Override
                    public void onResponse(ProfessionalResult professionalResult) {
                        // The listener is called only when status handling passes and both data
                        // and its list are present. Otherwise, as on network errors, it is never
                        // called, so callers should not depend on getting a reply.
                        if (Utils.handleStatus(professionalResult) && professionalResult.data != null && professionalResult.data.specialtyList != null) {
                            List data = new ArrayList<Professional>();
                            for (String entity : professionalResult.data.specialtyList) {
                                data.add(new Professional(entity));
                            }
                            listener.onComplete(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

                    }
                }, ProfessionalResult.class).doRequestV1();
    }
}
