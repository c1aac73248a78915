/*
 * Wires listeners onto builders for two request scenes. getAfterLoginApplyBuilderList only returns
 * three configured builders (config, apply prior info, special areas) and leaves sending to the
 * caller. batchRequestOnPositionDetailCreate sends its two builders itself at once. Results flow
 * into FeatureModel, Global, MemoryCacheManager, AskChatDataCache and an EventBus event.
 */
package com.calrero.apply.util.batchrequest;

import com.calrero.apply.Global;
import com.calrero.apply.event.ApplyPriorInfoEvent;
import com.calrero.apply.net.result.ApplyPriorInfoResult;
import com.calrero.apply.net.result.SearchSpecialAreaResult;
import com.calrero.apply.widget.business.AskChatDataCache;
import com.calrero.base.bean.AskChatResult;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.manager.batchrequest.BatchRequestHelper;
import com.calrero.base.mvp.model.FeatureModel;
import com.calrero.base.net.result.FeatureResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量请求 场景
 */
public class ApplyBatchRequestSceneUtils {

    /**
     * 登录后需要请求的接口
     *
     * @return 配置的 builder 集合
     */
    public static List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginApplyBuilderList() {
        // A new list and new builders on every call, so each caller gets its own listeners and may
        // send the list in its own batch.
        List<BatchRequestBuilder<? extends BaseResult>> list = new ArrayList<>();

        BatchRequestBuilder<FeatureResult> configBuilder = ApplyBatchRequestBuilderUtils.getConfigBuilder();
        configBuilder.setRequestListener(new RequestCallbackAdapter<FeatureResult>() {
            public void onResponse(FeatureResult result) {
                super.onResponse(result);
                // Empty responses are dropped here, so FeatureModel only ever sees a result with
                // data.
                if(result == null || result.data == null){
                    return;
                }
                new FeatureModel().afterRequest(result);
            }
        });

        BatchRequestBuilder<ApplyPriorInfoResult> applyPriorInBuilder = ApplyBatchRequestBuilderUtils.getApplyPriorInBuilder();
        applyPriorInBuilder.setRequestListener(new RequestCallbackAdapter<ApplyPriorInfoResult>() {
            public void onResponse(ApplyPriorInfoResult result) {
                super.onResponse(result);
                // Here VIP state is only set when data exists, so a missing payload leaves the
                // previous value alone.
                if (result != null && result.getData() != null) {
                    Global.setVip(result.getData());
                }
            }
        });

        BatchRequestBuilder<SearchSpecialAreaResult> specialAreaBuilder =
                ApplyBatchRequestBuilderUtils.getSpecialAreaBuilder();
        specialAreaBuilder.setRequestListener(new RequestCallbackAdapter<SearchSpecialAreaResult>() {
            public void onResponse(SearchSpecialAreaResult result) {
                super.onResponse(result);
                if (result != null && result.data != null) {
                    MemoryCacheManager.getInstance().setSpecialArea(result.data.sareas);
                }
            }
        });

        // Order in the list is config, apply prior, special area; the caller appends this after
        // the base builders.
        list.add(configBuilder);
        list.add(applyPriorInBuilder);
        list.add(specialAreaBuilder);

        return list;
    }

    /**
     * 职位详情 create 时触发
     */
    public static void batchRequestOnPositionDetailCreate() {
        //打招呼语
        BatchRequestBuilder<AskChatResult> askChatBuilder = ApplyBatchRequestBuilderUtils.getAskChatBuilder();
        // The greeting result goes to AskChatDataCache as received, without a null check.
        askChatBuilder.setRequestListener(new RequestCallbackAdapter<AskChatResult>() {
            public void onResponse(AskChatResult result) {
                super.onResponse(result);
                AskChatDataCache.getInstance().afterRequestSuccess(result);
            }
        });

        BatchRequestBuilder<ApplyPriorInfoResult> applyPriorInBuilder =
                ApplyBatchRequestBuilderUtils.getApplyPriorInBuilder();
        applyPriorInBuilder.setRequestListener(new RequestCallbackAdapter<ApplyPriorInfoResult>() {
            public void onResponse(ApplyPriorInfoResult result) {
                super.onResponse(result);
                // Unlike the after-login listener, only the result is checked: a null getData() is
                // still passed to Global.setVip and posted in ApplyPriorInfoEvent, so subscribers
                // must accept null data.
                if (result != null) {
                    Global.setVip(result.getData());
                    EventBus.getDefault().post(new ApplyPriorInfoEvent(result.getData()));
                }
            }
        });

        // Both builders go out together in one batch with no batch-level listener; each builder's
        // own listener handles its response.
        BatchRequestHelper.getInstance().addRequest(askChatBuilder)
                .addRequest(applyPriorInBuilder)
                .request();
    }
}
