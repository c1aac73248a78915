/*
 * Runs a pre-check before refreshing one job, then either opens the refresh web page or explains
 * why the refresh cannot start. The caller sets the job id and kind through the chained setters
 * before calling refreshBeforeCheck, because both go into the request parameters and the page URL.
 * Failures are mapped by result code to one of three one-button dialogs or to a toast.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.net.param.JobBaseParam;
import com.calrero.recruit.net.result.JobRefreshBeforCheckResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class ProductExchangeManager {

    private final Activity mActivity;
    /**
     * Both fields must be set before refreshBeforeCheck; they are read there and again in the
     * success callback.
     */
    private  long mJobId;
    private  String mJobKind;

    public ProductExchangeManager(Activity activity) {
        mActivity = activity;
    }

    public ProductExchangeManager setJobId(long jobId) {
        mJobId = jobId;
        return this;
    }

    public ProductExchangeManager setJobKind(String jobKind) {
        mJobKind = jobKind;
        return this;
    }

    public void refreshBeforeCheck() {
        ENet<JobRefreshBeforCheckResult> net = new ENet<>(mActivity);
        // The request runs with setShowToast(false), and the failure callbacks below show their
        // own toast or dialog.
        net.url("/api/com.calrero.jobrefresh.app.before-refresh")
           .clazz(JobRefreshBeforCheckResult.class)
           .setShowToast(false)
           .param(new JobBaseParam(mJobId, mJobKind))
           .doRequest(new INet.RequestCallBack<JobRefreshBeforCheckResult>() {
               @Override
               public void onSuccess(JobRefreshBeforCheckResult result) {
                   // Sets the replace flag on the jump recorder, then records the current activity
                   // before leaving it for the web page.
                   JumpRecordManager.get().setReplaceJumpRecord(true);
                   JumpRecordManager.get().recordJump(mActivity);
                   // Fills the template placeholders: with jobId 42 and jobKind "2", "[jobId]"
                   // becomes "42" and "[jobKind]" becomes "2", and the fixed query fragment is
                   // then appended.
                   String finishUrl = ConstantValueH5.JOB_REFRESH
                           .replace("[jobId]", mJobId + "")
                           .replace("[jobKind]", mJobKind);
                   CommonWebViewActivity.startActivity(mActivity, finishUrl + "&imscid=R000288852");
               }

               @Override
               public void onFail(JobRefreshBeforCheckResult result) {
                   super.onFail(result);
                   // Codes 9017 and 9018 get fixed explanatory dialogs, and 101663006 and
                   // 102513012 show the server message in a dialog. Any other code shows the
                   // server message as a toast, or a generic retry text when that message is
                   // empty.
                   if ("9017".equals(result.code)) {
                       showQuickIsUseHint();
                   } else if ("9018".equals(result.code)) {
                       showRefreshIsMaxHint();
                   } else if ("101663006".equals(result.code) || "102513012".equals(result.code)) {
                       showOtherDialog(result.msg);
                   } else if (TextUtils.isEmpty(result.msg)) {
                       LPToast.normal("发起失败了，重新发起试一试！");
                   } else {
                       LPToast.normal(result.msg);
                   }
               }

               @Override
               public void noNet(HttpErrorProxy error) {
                   super.noNet(error);
                   // No network gets the same generic retry toast as a failure with an empty
                   // message.
                   LPToast.normal("发起失败了，重新发起试一试！");
               }
           });
    }
    /**
     * Unlike the two fixed hints, the dialog content here is the server's message, and the button
     * only dismisses.
     */
    private void showOtherDialog(String mess) {
        new BaseOneButtonTitleDialog(mActivity)
                .setContent(mess)
                .setButton("我知道了")
                .setTitleStr("温馨提示").setAction(new BaseOneButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show("7");
    }

    /**
     * 显示刷新满的提示
     */
    private void showRefreshIsMaxHint() {
        new BaseOneButtonTitleDialog(mActivity)
                .setContent("当前「火爆刷」中的同类职位较多，为保证曝光效果，建议您稍后再试！")
                .setButton("我知道了")
                .setTitleStr("温馨提示").setAction(new BaseOneButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show("5");
    }

    /**
     * 显示急聘使用提示
     */
    private void showQuickIsUseHint() {
        new BaseOneButtonTitleDialog(mActivity)
                .setContent("职位正在急聘置顶中，无需同时发起火爆刷。")
                .setButton("我知道了")
                .setTitleStr("温馨提示").setAction(new BaseOneButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show("6");
    }
}
