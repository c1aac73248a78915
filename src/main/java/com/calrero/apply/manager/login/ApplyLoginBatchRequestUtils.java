/*
 * Defines the batch of account requests run after a manual login trigger succeeds: basic user
 * info, whether the profile needs completing, the resume brief and message-notice settings.
 * getBuilderList obtains each builder from BaseBatchRequestBuilderUtils and attaches a listener
 * that stores non-null data into UserInfoManager or ResumeInfoManager. It returns the builders in
 * a fixed order. batchRequestAfterHandLoginTrigger hands that list to the BatchRequestHelper
 * singleton and starts it with the caller's listener. Only the resume request falls back to cached
 * data on empty or failed responses; the other three leave stored data untouched in that case.
 */
package com.calrero.apply.manager.login;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.manager.batchrequest.BatchRequestHelper;
import com.calrero.base.manager.batchrequest.BatchRequestListenerAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.result.MsgNoticeStatusResult;
import com.calrero.base.net.result.PerfectInfoResult;
import com.calrero.base.net.result.ResumeBriefInfoResult;
import com.calrero.base.net.result.UserBasicInfoResult;
import com.calrero.base.utils.batchrequest.BaseBatchRequestBuilderUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用登录后的通用批量请求
 */
public class ApplyLoginBatchRequestUtils {

    /**
     * 手动登录后的触发流程的批量请求
     */
    public static void batchRequestAfterHandLoginTrigger(BatchRequestListenerAdapter listener) {
        // getBuilderList attaches new listener objects on each call, so every batch run gets its
        // own callbacks.
        BatchRequestHelper.getInstance().addAllRequest(getBuilderList()).request(listener);
    }

    public static List<BatchRequestBuilder<? extends BaseResult>> getBuilderList() {
        List<BatchRequestBuilder<? extends BaseResult>> list = new ArrayList<>();

        // 基本信息
        BatchRequestBuilder<UserBasicInfoResult> baseInfoBuilder = BaseBatchRequestBuilderUtils.getBaseInfoBuilder();
        baseInfoBuilder.setRequestListener(new RequestCallbackAdapter<UserBasicInfoResult>() {
            @Override
            public void onResponse(UserBasicInfoResult result) {
                super.onResponse(result);
                // A null result or null data is ignored, keeping whatever basic info was stored
                // before.
                if (result != null && result.data != null) {
                    UserInfoManager.getInstance().saveUserBasicInfo(result.data);
                }
            }
        });

        // 是否需要完善信息
        BatchRequestBuilder<PerfectInfoResult> needImproveBuilder = BaseBatchRequestBuilderUtils.getNeedImproveBuilder();
        needImproveBuilder.setRequestListener(new RequestCallbackAdapter<PerfectInfoResult>() {
            @Override
            public void onResponse(PerfectInfoResult result) {
                super.onResponse(result);
                // Like the others, only non-null data overwrites the stored info status.
                if (result != null && result.data != null) {
                    UserInfoManager.getInstance().saveUserInfoStatus(result.data);
                }
            }
        });

        // ResumeId
        BatchRequestBuilder<ResumeBriefInfoResult> resumeIdBuilder = BaseBatchRequestBuilderUtils.getResumeIdBuilder();
        resumeIdBuilder.setRequestListener(new RequestCallbackAdapter<ResumeBriefInfoResult>() {
            @Override
            public void onResponse(ResumeBriefInfoResult result) {
                super.onResponse(result);
                // An empty body here and a request error below both fall back to
                // saveFromFileCache, so the resume manager is filled from the file cache even when
                // the network answer is unusable.
                if (result != null && result.data != null) {
                    ResumeInfoManager.getInstance().saveResumeInfo(result.data);
                } else {
                    ResumeInfoManager.getInstance().saveFromFileCache();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                super.onErrorResponse(errorProxy);
                ResumeInfoManager.getInstance().saveFromFileCache();
            }
        });

        // 消息通知
        BatchRequestBuilder<MsgNoticeStatusResult> msgNoticeBuilder = BaseBatchRequestBuilderUtils.getMsgNoticeBuilder();
        msgNoticeBuilder.setRequestListener(new RequestCallbackAdapter<MsgNoticeStatusResult>() {
            @Override
            public void onResponse(MsgNoticeStatusResult result) {
                super.onResponse(result);
                // Notice settings are saved through saveUserSettingInfo; a null result leaves them
                // as they were.
                if (result != null && result.data != null) {
                    UserInfoManager.getInstance().saveUserSettingInfo(result.data);
                }
            }
        });

        // The builders are handed to BatchRequestHelper in this order: basic info, improve status,
        // resume, message notice.
        list.add(baseInfoBuilder);
        list.add(needImproveBuilder);
        list.add(resumeIdBuilder);
        list.add(msgNoticeBuilder);
        return list;
    }
}
