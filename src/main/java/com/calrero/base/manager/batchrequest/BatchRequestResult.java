/*
 * Holds the ordered result prototypes for a batch call, one per sub-request by position. The batch
 * base type reads them through getResultList.
 */
package com.calrero.base.manager.batchrequest;

import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.result.BaseBatchResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class BatchRequestResult extends BaseBatchResult<BaseResult> {
    private List<BaseResult> list;

    /**
     * Leaves list null, so getResultList returns null.
     */
    public BatchRequestResult() {
        super();
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public BatchRequestResult(List<BaseResult> list) {
        this.list = list;
    }

    @Override
    public List<BaseResult> getResultList() {
        return list;
    }

    @Override
    public String toString() {
        return "BatchRequestResult{" + "resultList=" + BaseUtils.listToString(list) + "}";
    }
}
