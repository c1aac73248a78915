/*
 * Asks the server whether a video interview room can be entered, then either lets the view
 * continue or explains why not. ENet's status check is switched off, so the three room codes
 * arrive in onSuccess. Codes 33000 and 33002 show a dialog whose button closes the view. Code
 * 33001 offers a choice between going back and opening the interview-creation screen to invite
 * again. Any other reply goes through NetStatus.checkStatus, and checkComplete is called only when
 * that check passes.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CreateInterviewOnlyVideoActivity;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.param.ChatVideoBeforeCheckParam;
import com.calrero.recruit.net.result.ChatVideoBeforeCheckResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.IChatVideoBeforeCheckView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class ChatVideoBeforeCheckPresenter  {

    private Context mContext;
    private IChatVideoBeforeCheckView mView;




    public ChatVideoBeforeCheckPresenter(Context context, IChatVideoBeforeCheckView activity) {
        this.mContext = context;
        this.mView = activity;
    }




    /**
     * The arguments are final because the 33001 dialog's re-invite action passes them on to the
     * new screen.
     */
    public void beforeCheck(final String oppositeImId, final long interviewId) {

        new ENet<ChatVideoBeforeCheckResult>(mContext)
                .param(new ChatVideoBeforeCheckParam(oppositeImId, interviewId))
                .url("/api/com.calrero.im.video.room.enter-check")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<ChatVideoBeforeCheckResult>() {
                    @Override
                    public void onSuccess(ChatVideoBeforeCheckResult result) {

                        // The dialog cannot be cancelled by touching outside it, so the only way
                        // out is the button, which dismisses the dialog and closes the view.
                        if("33000".equals(result.code)){
                            new BaseOneButtonTitleDialog(mContext)
                                    .setContent(result.msg)
                                    .setTitleStr("面试还未开始")
                                    .setButton("确定")
                                    .setCancelOnTouchOutside(false)
                                    .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {

                                            dialog.dismiss();
                                            mView.close();
                                        }
                                    })
                                    .show();
                            return;
                        }
                        if("33001".equals(result.code)){

                            // Code 33001 offers two choices, and only the left one dismisses the
                            // dialog and closes the view.
                            new BaseTwoButtonTitleDialog(mContext)
                                    .setContent(result.msg)
                                    .setTitleStr("面试已结束")
                                    .setLeft("返回")
                                    .setCancelOnTouchOutside(false)
                                    .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {

                                            dialog.dismiss();
                                            mView.close();
                                        }
                                    })
                                    .setRight("重新邀约")
                                    .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {

                                            // Opens the creation screen with the same opposite im
                                            // id and interview id; this action closes neither the
                                            // dialog nor the view.
                                            Intent intent = new Intent(mContext, CreateInterviewOnlyVideoActivity.class);
                                            intent.putExtra("INTERVIEW_TYPE", 2);
                                            intent.putExtra("INTERVIEW_OPPOSITE_IM_ID", oppositeImId);
                                            intent.putExtra("INTERVIEW_ID", interviewId);
                                            intent.putExtra("INTERVIEW_DEFAULT_METHOD", 2);
                                            mContext.startActivity(intent);
                                        }
                                    })
                                    .show();
                            return;
                        }

                        // Unlike the other two dialogs, this one leaves cancel-on-outside-touch at
                        // the dialog's default.
                        if("33002".equals(result.code)){

                            new BaseOneButtonDialog(mContext)
                                    .setConnect(result.msg)
                                    .setButton("返回")
                                    .setAction(new BaseOneButtonDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {

                                            dialog.dismiss();
                                            mView.close();
                                        }
                                    })
                                    .show();
                            return;
                        }

                        // Reached only for codes other than the three above; if the check fails,
                        // nothing is passed to the view.
                        if (NetStatus.checkStatus(result)) {
                            mView.checkComplete();
                        }
                    }



                    // Only a toast is shown; the view stays open and no retry is made, so trying
                    // again needs a new beforeCheck call.
                    @Override
                    public void noNet(HttpErrorProxy error) {

                        //提示
                        LPToast.normal(mContext.getResources().getString(R.string.recruit_net_not_work));
                    }


                })
        ;
    }






}
