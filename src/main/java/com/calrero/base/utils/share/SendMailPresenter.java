/*
 * Mediates between the mail screen and SendMailModel. attchView fills in the screen's defaults and
 * keeps the reply-user and resume ids. sendMail validates the fields, builds the request through
 * the model and passes itself as the listener. On success it saves the recipients for the next
 * visit and closes the screen.
 */
package com.calrero.base.utils.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.R;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;

//邮件发送模型显示层
public class SendMailPresenter implements SendMailModel.SendModelListener{

    private ISendMailView sendMailView;
    private SendMailModel mailModel;
    private Context context;
    private String replyUserId;
    private String resumeID;

    public SendMailPresenter(ISendMailView mailView) {
        sendMailView = mailView;
        // The view must also be a Context, which in practice is the activity; otherwise this cast
        // throws ClassCastException.
        context = (Context) sendMailView;
        mailModel = new SendMailModel();
    }

    public void attchView(String replyuserId, Long jobId, String resumeId, String name) {
        replyUserId = replyuserId;
        resumeID = resumeId;
        if (sendMailView != null) {
            sendMailView.setResumeInfo(name + "-猎聘的简历.doc");
            sendMailView.setDefaultThreme(name + "的个人简历");
            // A resume id selects a fixed attachment greeting; without one, the body comes from
            // the other_mail string formatted with the name from UserInfoStore.
            if(!TextUtils.isEmpty(resumeId)) {
                sendMailView.setContent("您好，\n附件为我在猎聘上的简历，请查收,谢谢!");
            }
            else {
                sendMailView.setContent(String.format(context.getResources().getString(R.string.other_mail),UserInfoStore.getUserName()));
            }
        }
    }



    public void sendMail(){

        // Recipient and subject are required, while the copy field and body may be empty;
        // validation stops at the first missing field and shows a toast.
        if(TextUtils.isEmpty(sendMailView.getMailReceiveName())){
            LPToast.normal("请填写收件人");
            return;
        }
        if(TextUtils.isEmpty(sendMailView.getMailTheme())){
            LPToast.normal("请填写主题");
            return;
        }
        sendMailView.getMailReceiveName().split(",");

        // The fields are read again at send time, so edits made after attchView are what get sent.
        mailModel.setParam(sendMailView.getMailContent(), sendMailView.getMailTheme(), replyUserId, resumeID,sendMailView.getMailReceiveName(), sendMailView.getMailSendCopy());
        mailModel.sendMail(this,context);
    }

    @Override
    public void onSuccess() {
        LPToast.normal("邮件发送成功");
        // The recipients are saved under the keys SendMailActivity reads in initView, so the next
        // visit starts with them.
        SPUtils.put("have_save_name",sendMailView.getMailReceiveName());
        SPUtils.put("have_copy_name",sendMailView.getMailSendCopy());
        // The screen is closed only when the context is an Activity.
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    @Override
    public void onFailed() {
    }

}
