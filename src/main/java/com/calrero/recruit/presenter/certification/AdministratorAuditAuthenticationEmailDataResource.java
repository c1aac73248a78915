/*
 * Builds email suggestions for a text field. The first text change fetches the company's email
 * suffix list from the server, and later changes reuse the cached list. appendEmail joins the part
 * of the input before "@" with each suffix and keeps only the results that contain the whole
 * input.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;

import com.calrero.recruit.net.param.auth.GetEmailParam;
import com.calrero.recruit.net.result.auth.GetEmailResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.input.IRequestComplete;
import com.calrero.recruit.widget.input.SuggestBaseImpl;
import com.calrero.recruit.widget.input.SuggestBaseModel;

import java.util.ArrayList;
import java.util.List;

public class AdministratorAuditAuthenticationEmailDataResource extends SuggestBaseModel {

    /**
     * Null until the first fetch succeeds.
     */
    public List<String> emailSuffixList;

    @Override
    public void onTextChanged(final Context context, final String text, final IRequestComplete mCallBack) {
        if (emailSuffixList == null) {
            // While a fetch is still pending, every further change starts another fetch, because
            // the list is still null.
            loadData(context, text, mCallBack);
        } else {
            appendEmail(text, mCallBack);
        }

    }

    private void loadData(final Context context, final String text, final IRequestComplete mCallBack) {
        new ENet<GetEmailResult>(context).url("/api/com.calrero.rcert.incumbency.get-comp-email-suffix-list")
                .param(new GetEmailParam(code))
                .clazz(GetEmailResult.class)
                .doRequest(new INet.RequestCallBack<GetEmailResult>() {
                    @Override
                    public void onSuccess(GetEmailResult getEmailResult) {
                        emailSuffixList = getEmailResult.data.emailSuffixList;
                        appendEmail(text, mCallBack);
                    }
                });
    }

    private void appendEmail(String text, IRequestComplete mCallBack) {
        // Empty input gives no callback at all.
        if (text.length() == 0) {
            return;
        }
        //@符号在字符串中的位置
        int indexOf = text.indexOf("@");
        String userName = text.contains("@") ? text.substring(0, indexOf) : text;


        List<String> tempEmails = new ArrayList<>();
        List<SuggestBaseImpl> suggestList = new ArrayList<>();

        //发送邮箱后缀过来之后，直接在用户输入的@符号前的字符串后面拼接
        if (emailSuffixList != null) {
            for (String suffix : emailSuffixList) {
                tempEmails.add(userName + suffix);
            }
        }

        for (String email : tempEmails) {
            if (email.contains(text)) {
                suggestList.add(new SuggestBaseImpl(email, ""));
            }
        }
        // The callback may get an empty list when no candidate matches.
        mCallBack.onComplete(suggestList);
    }
}
