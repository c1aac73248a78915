/*
 * Builds the batch-request entry for the resume constant configuration: a builder holding the
 * endpoint path and an empty result object for the response.
 */
package com.calrero.resume.utils.batchrequest;

import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.result.ResumeConstantResult;

/**
 * @description 批量请求场景接口工具
 */
public class ResumeBatchRequestBuilderUtils {

    static BatchRequestBuilder<ResumeConstantResult> getResConstantBuilder() {
        BatchRequestBuilder<ResumeConstantResult> builder = new BatchRequestBuilder<ResumeConstantResult>();
        builder.setUrl("/api/com.calrero.cresume.get-const-config");
        builder.setResult(new ResumeConstantResult());
        return builder;
    }

}
