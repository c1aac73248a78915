package com.calrero.swift.httpclient.bean.result;

import java.util.List;

/** Results of a batch request: one result instance per child request, in child order. */
public abstract class BaseBatchResult<T extends BaseResult> {

    public abstract List<T> getResultList();
}
