/*
 * Assembles the batch of IM requests to run after login. It takes the A/B, IM config and
 * common-word builders and attaches a response listener to each, which hands the parsed result to
 * the place that keeps it. It then returns the three builders as one list. The A/B listener stores
 * its data on the application instance, the config listener passes the whole result to the config
 * manager, and the common-word listener saves the word list.
 */
package com.calrero.im.utils.batchrequest;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.im.application.IMApplication;
import com.calrero.im.manager.CommonWordManager;
import com.calrero.im.manager.IMConfigManager;
import com.calrero.im.net.result.CommonWordListResult;
import com.calrero.im.net.result.IMABResult;
import com.calrero.im.net.result.IMConfigResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class IMBatchRequestSceneUtils {
    public static List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginIMBuilderList() {
        List<BatchRequestBuilder<? extends BaseResult>> requests = new ArrayList<>();
        BatchRequestBuilder<IMABResult> abRequest = IMBatchRequestBuilderUtils.getABBuilder();
        abRequest.setRequestListener(new RequestCallbackAdapter<IMABResult>() {
            @Override
            public void onResponse(IMABResult result) {
                // The adapter's own onResponse runs first in every listener, so whatever base
                // handling it has still happens before the result is used.
                super.onResponse(result);
                if (result != null && result.data != null) {
                    // Only a non-null result with data replaces the stored A/B bean; a null or
                    // empty response leaves the earlier value in place.
                    IMApplication.getInstance().setIMAbBean(result.data);
                }
            }
        });
        BatchRequestBuilder<IMConfigResult> imConfigRequest = IMBatchRequestBuilderUtils.getConfigBuilder();
        imConfigRequest.setRequestListener(new RequestCallbackAdapter<IMConfigResult>() {
            @Override
            public void onResponse(IMConfigResult result) {
                super.onResponse(result);
                // Unlike the other two listeners, this one forwards the result without a null
                // check, so the config manager also receives null or empty results and must cope
                // with them.
                IMConfigManager.getInstance().afterRequest(result);
            }
        });
        BatchRequestBuilder<CommonWordListResult> commonWordRequest = IMBatchRequestBuilderUtils.getCommonWordBuilder();
        commonWordRequest.setRequestListener(new RequestCallbackAdapter<CommonWordListResult>() {
            @Override
            public void onResponse(CommonWordListResult result) {
                super.onResponse(result);
                if (result != null && result.data != null) {
                    CommonWordManager.getInstance().saveCommonWords(result.data.commonWords);
                }
            }
        });
        // The list order follows these additions: A/B first, then config, then common words.
        requests.add(abRequest);
        requests.add(imConfigRequest);
        requests.add(commonWordRequest);
        return requests;
    }
}
