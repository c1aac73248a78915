/*
 * Fetches a page of jobs the user can pick from to start a chat, each with its own chat check code
 * and point counts. A Builder fills a lazily made Param and the callback, and build() wraps it.
 * setPage adjusts the page on that same Param. request() sends it one at a time and routes
 * success, failure and lost network to the callback.
 */
package com.calrero.recruit.net.request;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 如果点击了开聊，要取开聊职位，打招呼状态
 */
public class VIPJobsToSelection extends BaseRequest {
    final static String PATH = "/api/com.calrero.im.crecruit.common.get-chat-job-list";


    /**
     * The same result codes as the chat check, with meanings matching Job.chatCheckResultCode.
     * This class never reads them itself.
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
     * The local code passed to onException when the network is unavailable, paired with the error
     * proxy's message.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExceptionCode {
        //异常请求
        String Error = "error";
    }

    Builder mBuilder;

    private VIPJobsToSelection(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Writes into the Builder's Param, creating it if needed, so a call before request() changes
     * the page that is sent. It returns this for chaining, for example setPage(2).request().
     */
    public VIPJobsToSelection setPage(int page) {
        mBuilder.param().curPage = page;
        return this;
    }

    /**
     * Only data is read on success; code and msg go to onException on failure.
     */
    class Result extends BaseResult {
        Data data;
    }

    /**
     * Private, so callers set these values only through the Builder methods and setPage.
     */
    private static class Param extends BaseParamBean {
        @Parma
        public String enumLpScene;

        @Parma
        public String encodeOppositeUserId;
        @Parma
        public int curPage;
    }

    public static class Builder {
        Param param;
        IResponse<Data> callback = null;

        /**
         * Lazily creates Param so every setter and setPage share one instance.
         */
        Param param() {
            if (this.param != null) {
                return this.param;
            }
            return this.param = new Param();
        }

        public Builder encodeOppositeUserId(String encodeOppositeUserId) {
            param().encodeOppositeUserId = encodeOppositeUserId;
            return this;
        }

        public Builder enumLpScene(String enumLpScene) {

            param().enumLpScene = enumLpScene;
            return this;
        }

        public Builder callback(IResponse<Data> callback) {
            this.callback = callback;
            return this;
        }

        public VIPJobsToSelection build() {
            return new VIPJobsToSelection(this);
        }
    }

    @Override
    public boolean request() {
        // Returns false without sending while an earlier page request is in flight. Each of the
        // three callbacks clears the flag.
        if (onGoing()) {
            return false;
        }

        setOnGoing(true);

        // An empty Param is used when there is no Builder; otherwise the Builder's param field is
        // used as it stands.
        Param param;
        if (mBuilder == null) {
            param = new Param();
        } else {
            param = mBuilder.param;
        }

        new ENet<Result>(RecruitApplication.getContext())
                .url(PATH)
                .param(param)
                .doRequest(new INet.RequestCallBack<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        // The flag is cleared before the callback, so the caller may request the
                        // next page from inside onSuccess.
                        setOnGoing(false);
                        if (mBuilder != null && mBuilder.callback != null) {
                            mBuilder.callback.onSuccess(result.data);
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        setOnGoing(false);
                        if (mBuilder != null && mBuilder.callback != null) {
                            mBuilder.callback.onException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        setOnGoing(false);
                        if (mBuilder != null && mBuilder.callback != null) {
                            // Lost network maps to the local Error code, with the proxy's message.
                            mBuilder.callback.onException(ExceptionCode.Error, httpErrorProxy.getMessage());
                        }
                    }
                });
        return true;
    }

    /**
     * One selectable job. chatCheckResultCode, costCount and leftCount carry the same meanings as
     * in the chat check response.
     */
    public static class Job {
        public long jobId;
        public String salary;
        public String jobKind;
        public String url;
        public String chatCheckResultCode;
        public int costCount;
        public int leftCount;

        public String dq;
        public String jobTitle;
        public String eduLevelName;
        public String jobType;
        public String workYearShow;

        public boolean isSelected;
    }

    /**
     * One page of jobs. hasNext is passed through from the server for paging with setPage.
     */
    public static class Data {
        public List<Job> list;
        public boolean hasNext;
    }
}
