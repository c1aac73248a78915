/*
 * Sends the app's login-related batch requests, chosen by one flag: a manual login sends the
 * after-login builders, app start sends those plus the auto-login and login builders. The builder
 * list is split with BaseUtils.splitList using 10, and each sublist goes to BatchRequestHelper as
 * a separate batch. Builders are built anew on every call, so the per-builder listeners from the
 * scene utilities are attached fresh each time.
 */
package com.calrero.apply.util.batchrequest;

import com.calrero.apply.manager.login.ApplyLoginBatchRequestUtils;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.manager.batchrequest.BatchRequestHelper;
import com.calrero.base.manager.batchrequest.BatchRequestListenerAdapter;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.batchrequest.BaseBatchRequestSceneUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量请求
 */
public class ApplyBatchRequestUtils {

    /**
     * 处理开始（区分是否是 登录后更新数据 或者 App启动）
     *
     * @param isAfterHandLogin 是否是 登录后更新数据
     */
    public static void processStartBatchRequest(boolean isAfterHandLogin) {
        // true sends only the after-login set; false sends the larger startup set that already
        // includes it.
        if (isAfterHandLogin) {
            afterHandLogin();
        } else {
            processStart();
        }
    }


    /**
     * 用户主动登录
     */
    private static void afterHandLogin() {
        // Each resulting sublist is sent as its own batch, one after another in this loop without
        // waiting for earlier ones; an empty split result sends nothing.
        List<List<BatchRequestBuilder<? extends BaseResult>>> subBuilderList =
                BaseUtils.splitList(getAfterHandLoginList(), 10);
        if (ListUtils.isEmpty(subBuilderList)) {
            return;
        }
        for (List<BatchRequestBuilder<? extends BaseResult>> builderList : subBuilderList) {
            request(builderList, new BatchRequestListenerAdapter() {
                // The batch-level listener adds nothing to the adapter's default; real handling
                // lives in each builder's own listener.
                public void onResponse(BaseResult result) {
                    super.onResponse(result);
                }
            });
        }
    }

    /**
     * 处理开始
     */
    private static void processStart() {
        // Same chunking and sending as afterHandLogin, applied to the startup list.
        List<List<BatchRequestBuilder<? extends BaseResult>>> subBuilderList =
                BaseUtils.splitList(getProgressStartList(), 10);
        if (ListUtils.isEmpty(subBuilderList)) {
            return;
        }
        for (List<BatchRequestBuilder<? extends BaseResult>> builderList : subBuilderList) {
            request(builderList, new BatchRequestListenerAdapter() {
                public void onResponse(BaseResult result) {
                    super.onResponse(result);
                }
            });
        }
    }

    /**
     * App 启动
     *
     * @return BatchRequestBuilder 集合
     */
    private static List<BatchRequestBuilder<? extends BaseResult>> getProgressStartList() {
        List<BatchRequestBuilder<? extends BaseResult>> list = new ArrayList<>();

        // Only startup adds the auto-login trigger; its listener keeps the adapter's default
        // handling.
        BatchRequestBuilder<BaseResult> autoLoginTriggerBuilder =
                ApplyBatchRequestBuilderUtils.getAutoLoginTriggerBuilder();
        autoLoginTriggerBuilder.setRequestListener(new RequestCallbackAdapter<BaseResult>() {
            public void onResponse(BaseResult result) {
                super.onResponse(result);
            }
        });
        // The trigger goes first, then login builders, then the after-login set, so it sits in the
        // first chunk after splitting.
        list.add(autoLoginTriggerBuilder);

        list.addAll(ApplyLoginBatchRequestUtils.getBuilderList());

        list.addAll(getAfterHandLoginList());

        return list;
    }

    /**
     * 登录后
     *
     * @return 配置的 builder 集合
     */
    private static List<BatchRequestBuilder<? extends BaseResult>> getAfterHandLoginList() {
        // Builders are concatenated in order base, apply, IM, resume; each source builds new
        // builders on every call.
        List<BatchRequestBuilder<? extends BaseResult>> list = new ArrayList<>();

        list.addAll(BaseBatchRequestSceneUtils.getAfterLoginBaseBuilderList());

        list.addAll(ApplyBatchRequestSceneUtils.getAfterLoginApplyBuilderList());

        list.addAll(IMProviderManager.getInstance().getAfterLoginIMBuilderList());

        list.addAll(ResumeProviderManager.getInstance().getAfterLoginResumeBuilderList());

        return list;
    }


    /**
     * 批量请求
     *
     * @param builderList              请求 builder 集合
     * @param batchRequestListenerWrap 请求回调
     */
    private static void request(List<BatchRequestBuilder<? extends BaseResult>> builderList, BatchRequestListenerAdapter batchRequestListenerWrap) {
        // Adds the whole sublist to the shared helper and starts the batch with the given listener
        // in one chain.
        BatchRequestHelper.getInstance().addAllRequest(builderList).request(batchRequestListenerWrap);
    }

}
