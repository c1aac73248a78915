/*
 * Wraps the ordered list of sub-request params as the single param of a batch call. Position i
 * holds the param of builder i, and getParamList hands that list to the batch base type.
 */
package com.calrero.base.manager.batchrequest;

import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.param.BaseBatchParamBean;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;

import java.util.List;

public class BatchRequestParam extends BaseBatchParamBean<BaseParamBean> {
    private List<BaseParamBean> paramList;

    /**
     * Leaves paramList null, so getParamList returns null.
     */
    public BatchRequestParam() {
        super();
    }

    /**
     * Keeps the given list itself, so later changes to it show through getParamList.
     */
    public BatchRequestParam(List<BaseParamBean> paramList) {
        this.paramList = paramList;
    }

    @Override
    public List<BaseParamBean> getParamList() {
        return paramList;
    }

    @Override
    public String toString() {
        return "BatchRequestParam{" + "paramList=" + BaseUtils.listToString(paramList) + "}";
    }
}
