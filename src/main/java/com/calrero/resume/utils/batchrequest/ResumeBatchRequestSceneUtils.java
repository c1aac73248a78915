/*
 * Assembles the batch requests sent after login. The list holds one entry, the resume constant
 * request, whose listener stores a valid reply in the in-memory cache.
 */
package com.calrero.resume.utils.batchrequest;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.result.ResumeConstantResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量请求场景接口组装
 */

public class ResumeBatchRequestSceneUtils {

    /**
     * A new list is built on each call, so a caller can add to it without affecting other callers.
     */
    public static List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginResumeBuilderList() {
        List<BatchRequestBuilder<? extends BaseResult>> builderList = new ArrayList<>();

        // RESUME_CONSTANT
        BatchRequestBuilder<ResumeConstantResult> resConstantBuilder = ResumeBatchRequestBuilderUtils.getResConstantBuilder();
        resConstantBuilder.setRequestListener(new RequestCallbackAdapter<ResumeConstantResult>(){
            @Override
            public void onResponse(ResumeConstantResult data) {
                super.onResponse(data);
                // Replies with null data are ignored, which leaves any constant already cached in
                // place.
                if (data != null && data.data != null) {
                    MemoryCacheManager.getInstance().saveResumeConstant(data);
                }
            }
        });
        builderList.add(resConstantBuilder);

        return builderList;
    }
}
