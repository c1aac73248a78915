/*
 * Builds the mail request body and sends it. setParam must be called first: it replaces the stored
 * MailParam, and sendMail reads it, reporting failure at once if it was never set. The result
 * reaches the SendModelListener as onSuccess only when BaseUtils.handleStatus accepts the returned
 * status; any other status, or an error response, calls onFailed.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.BaseUtils;

public class SendMailModel {

    private MailParam param;

    //设置请求参数
    public void setParam(String content, String subject, String belongToId, String resId, String receiverName, String copyName){
        param = new MailParam();
        param.content = content;
        param.subject = subject;
        param.belongToId = belongToId;
        // A null or empty resume id is sent as an empty string.
        if(TextUtils.isEmpty(resId)) { resId = "";}
        param.resId = resId;
        // Copy addresses are appended to the recipients with a comma: receiver "a" and copy "b"
        // give email "a,b"; an empty copy leaves the receiver unchanged.
        if(!TextUtils.isEmpty(copyName)) {receiverName += "," +copyName; }
        param.email = receiverName;
    }

    public interface SendModelListener{
        void onSuccess();
        void onFailed();
    }

    //发送邮件
    public void sendMail(final SendModelListener listener, final Context context){

        if(param ==null){
            listener.onFailed();
            return;
        }
        ApplyBaseModel model = new ApplyBaseModel();
        model.sendMail(param, new RequestCallbackAdapter<BaseResult>(){
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                // The status check uses the application context, not the context passed to
                // sendMail.
                if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), result)) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                super.onErrorResponse(errorProxy);
                    listener.onFailed();
            }
        });

    }

}
