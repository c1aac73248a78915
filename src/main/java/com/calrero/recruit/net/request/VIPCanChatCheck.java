/*
 * Asks the server whether the current user may open a chat, and turns the answer into either a
 * callback or a step on the top activity. A Builder collects the request parameters, the callback
 * and extra chat details, and build() hands the Builder to the request, which reads it when
 * sending and when handling the reply. Codes for no matching position, needing to publish a job
 * and being blocked are handled before the normal status check. A successful reply goes through
 * onSuccess, which may ask the user to confirm spending chat points before calling back.
 */
package com.calrero.recruit.net.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.SelectToChatJobWithResumeActivityV5;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 检查是否可以开聊
 */
public class VIPCanChatCheck extends BaseRequest {
    final static String PATH = "/api/com.calrero.imbusiness.app.check-chat-privlege";

    /**
     * Values the server returns in Data.chatCheckResultCode. Only NeedCost gets its own dialog in
     * onSuccess; the others are passed to the callback unchanged. Source retention keeps the
     * annotation out of class files, so only its string constants are used.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface CanChatResultCode {
        //可以开聊
        String CanChat = "can_chat";
        //需要消费（已有够用的开聊点数）
        String NeedCost = "need_cost";
        //需要兑换（有开聊点数但是数量不足本次开聊）
        String NeedExchange = "need_exchange";
        //需要付费（开聊点数用完）
        String NeedPay = "need_pay";
    }

    /**
     * Codes handed to IResponse.onException. The three numeric ones are matched against
     * result.code in request(), while Cancel is produced locally when the user declines the
     * point-cost dialog.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface CanChatExceptionCode {
        //没有合适的职位 去发布职位
        String ToCreationJob = "7003";
        //没有匹配的职位
        String NoMatchedPosition = "7005";
        //取消操作
        String Cancel = "cancel";
        //屏蔽你的人
        String Shield = "102464600";
    }

    /**
     * Set only through build(), which passes the Builder itself. request() and onSuccess read the
     * parameters, callback and chat details from it.
     */
    Builder mBuilder;

    private VIPCanChatCheck(Builder builder) {
        mBuilder = builder;
    }

    public class Result extends BaseResult {
        Data data;
    }
    /**
     * Keeps the request parameters in a lazily created Param, plus values used after the reply.
     * callback receives the verdict, and refer, chatType and toChatMessage seed the job-selection
     * page when no position matches.
     */
    public static class Builder {
        public Param param; 
        public IResponse<Data> callback = null;
        public String toChatMessage;
        public int chatType;
        public String refer;

        /**
         * Creates Param on first use so every parameter setter writes into the same instance.
         * request() reads the field itself rather than calling this.
         */
        public Param param() {
            if (this.param != null) {
                return this.param;
            }
            return this.param = new Param();
        }

        public Builder encodeOppositeUserId(String encodeOppositeUserId) {
            this.param().encodeOppositeUserId = encodeOppositeUserId;
            return this;
        }

        public Builder jobId(long jobId) {
            this.param().jobId = jobId;
            return this;
        }

        /**
         * toChatMessage and chatType are not sent with the check; they are only passed to the
         * job-selection page.
         */
        public Builder setToChatMessage(String toChatMessage) {
            this.toChatMessage = toChatMessage;
            return this;
        }

        public Builder setChatType(int chatType) {
            this.chatType = chatType;
            return this;
        }

        public Builder jobKind(String jobKind) {
            this.param().jobKind = jobKind;
            return this;
        }

        /**
         * Stores refer for the job-selection page and also derives the scene parameter from it
         * through Utils.getResumeText. A later enumLpScene call replaces that derived value.
         */
        public Builder refer(String refer) {
            this.refer = refer;
            enumLpScene(Utils.getResumeText(refer));
            return this;
        }

        /**
         * Null or empty input falls back to "app_others", so every call leaves the scene parameter
         * set. For example, a refer whose resume text comes back empty yields "app_others".
         */
        public Builder enumLpScene(String enumLpScene) { 
            if (TextUtils.isEmpty(enumLpScene)) {
                enumLpScene = "app_others";
            }
            this.param().enumLpScene = enumLpScene;
            return this;
        }

        public Builder callback(IResponse<Data> callback) {
            this.callback = callback;
            return this;
        }

        public VIPCanChatCheck build() {
            return new VIPCanChatCheck( this);
        }
    }

    //处理检查成功的结果
    void onSuccess(final Data data) {
        //需要消费弹框
        if (TextUtils.equals(data.chatCheckResultCode, CanChatResultCode.NeedCost)) {
            //需要消费
            Activity curActivity = RecruitApplication.getInstance().getTopActivity();
            // With no activity to host the dialog, the method returns without any callback, so the
            // caller hears nothing for a need_cost result.
            if (curActivity == null) {
                return;
            }

            // Builds the confirmation text in three pieces so only the cost number is coloured.
            // For example, costCount 3 and leftCount 10 give "本次开聊将消耗 3 点，当前剩余10开聊点数" with "3" in
            // the accent colour.
            SpannableStringBuilder builder = new SpannableStringBuilder("本次开聊将消耗 ");
            SpannableString powerPoint = new SpannableString(String.valueOf(data.costCount));
            // The span runs from 0 to the length of the number string, so every digit is coloured.
            powerPoint.setSpan(new ForegroundColorSpan(RecruitApplication.getContext().getResources().getColor(R.color.color_base_FF6644)), 0, powerPoint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(powerPoint);
            builder.append(String.format(" 点，当前剩余%d开聊点数", data.leftCount));
            LPRDialog dialog = new LPRDialog.Builder()
                    .content(builder)
                    .primary(Utils.getResString(R.string.recruit_ok), new LPRDialog.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Confirming passes the same Data to onSuccess that the direct path
                            // would pass.
                            if (mBuilder != null && mBuilder.callback != null) {
                                mBuilder.callback.onSuccess(data);
                            }
                        }
                    })
                    .secondary(Utils.getResString(R.string.cancel), new LPRDialog.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Declining is reported as an exception with the local Cancel code and
                            // an empty message.
                            if (mBuilder != null && mBuilder.callback != null) {
                                mBuilder.callback.onException(CanChatExceptionCode.Cancel, "");
                            }

                        }
                    }).build(curActivity);
             dialog.show();
            

        } else {
            //回调成功
            if (mBuilder != null && mBuilder.callback != null) {
                // can_chat, need_exchange, need_pay and any other code reach the caller directly;
                // telling them apart is left to the callback.
                mBuilder.callback.onSuccess(data);
            }
        }
    }

    @Override
    public boolean request() {
        // Refuses a second send while one is in flight and returns false. The flag is cleared in
        // both onSuccess and noNet below.
        if (onGoing()) {
            return false;
        }

        setOnGoing(true);

        // Without a Builder an empty Param is sent; with one, its param field is used as it
        // stands.
        Param param;
        if (mBuilder == null) {
            param = new Param();
        } else {
            param = mBuilder.param;
        }

        // setCheckStatus(false) is passed to ENet. The status is then tested here with
        // NetStatus.checkStatus, only after the special codes have been ruled out.
        new ENet<Result>(RecruitApplication.getContext())
                .url(PATH)
                .param(param)
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        // Cleared first so a new check can start even when the handling below
                        // returns early or only shows a dialog.
                        setOnGoing(false);
                        if (result == null) {
                            return;
                        }

                        // The callback is told first. The job-selection page then opens on the top
                        // activity, seeded with the refer, chat type, opposite user id and
                        // optional message from the Builder.
                        if (TextUtils.equals(result.code, CanChatExceptionCode.NoMatchedPosition)) {
                            if (mBuilder != null && mBuilder.callback != null) {
                                mBuilder.callback.onException(result.code, result.msg);
                            }

                            //没有合适职位
                            //打开一个选择的页面
                            Activity curActivity = RecruitApplication.getInstance().getTopActivity();
                            if (curActivity == null) {
                                return;
                            }
                            SelectToChatJobWithResumeActivityV5.Builder builder =
                                    SelectToChatJobWithResumeActivityV5.builder()
                                    .setRefer(mBuilder.refer)
                                    .setChatType(mBuilder.chatType)
                                    .setUserId(mBuilder.param().encodeOppositeUserId)
                                    .setTitle("选择开聊职位");
                            if (mBuilder != null) {
                                String toChatMessage = mBuilder.toChatMessage;
                                // Only a non-empty message is handed to the page.
                                if (!TextUtils.isEmpty(toChatMessage)) {
                                    builder.setToChatMessage(toChatMessage);
                                }
                            }

                            builder.startActivity(curActivity);

                        } else if (TextUtils.equals(result.code, CanChatExceptionCode.ToCreationJob)) {
                            //没有合适的职位 去发布职位
                            if (mBuilder != null && mBuilder.callback != null) {
                                // The caller is notified before the dialog appears. The dialog's
                                // primary button opens CreateJobActivity from that same activity,
                                // and the secondary button has no listener.
                                mBuilder.callback.onException(result.code, result.msg);
                            }
                            Activity context = RecruitApplication.getInstance().getTopActivity();
                            if (context == null) {
                                return;
                            }
                            LPRDialog dialog = new LPRDialog.Builder()
                                    .content(result.msg)
                                    .primary("发布职位", new LPRDialog.OnClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            CreateJobActivity.startActivity(context);
                                        }
                                    })
                                    .secondary(Utils.getResString(R.string.cancel), null).build(context);

                            dialog.show();
                        } else if (TextUtils.equals(result.code, CanChatExceptionCode.Shield)) {

                            // The blocked case shows the server message in a one-button dialog
                            // that dismisses itself. Unlike the other codes, it does not call the
                            // callback.
                            Activity context = RecruitApplication.getInstance().getTopActivity();
                            if (context == null) {
                                return;
                            }
                            BaseOneButtonDialog dialog = new BaseOneButtonDialog(context);
                            dialog.setConnect(result.msg)
                                    .setButton("我知道了")
                                    .setAction(new BaseOneButtonDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            // Once the special codes are excluded, the ordinary status decides the
                            // path. A passing status goes to onSuccess, which may show the cost
                            // dialog; a failing one goes to onException with the server code and
                            // message.
                            if (NetStatus.checkStatus(result)) {
                                VIPCanChatCheck.this.onSuccess(result.data);
                            } else {
                                //              回调失败
                                if (mBuilder != null && mBuilder.callback != null) {
                                    mBuilder.callback.onException(result.code, result.msg);
                                }
                            }
                        }

                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        setOnGoing(false);
                         
                        if (mBuilder != null && mBuilder.callback != null) {
                            // Lost network reaches the caller as onException with an empty code
                            // and an empty message.
                            mBuilder.callback.onException("", "");
                        }  
                    } 
                });
        // True means the request was sent, not that chatting is allowed; the verdict arrives later
        // through the callback.
        return true;
    }

    public static class Param extends BaseParamBean {
        @Parma
        public String enumLpScene;
        @Parma
        public String jobKind;
        @Parma
        public long jobId;
        @Parma
        public String encodeOppositeUserId;

    }

    /**
     * The server's verdict. costCount and leftCount are shown only in the need_cost dialog, and
     * showVipGuide defaults to false.
     */
    public static class Data {
        //can_chat（可以开聊）、need_cost（需要消费）、need_exchange（需要兑换）、need_pay（需要付费）
        public String chatCheckResultCode;
        //职位Id
        public int jobId;
        //链接
        public String url;
        //消费点数
        public int costCount;
        //当前剩余点数
        public int leftCount;

        public boolean showVipGuide = false;

    }
}
