package com.calrero.swift.httpclient.bean.result;

import java.util.List;

/**
 * The result templates of a batch request, one per child url: each gives the class that the
 * child's JSON is parsed into.
 */
public abstract class BaseBatchResult<T extends BaseResult> {

    public abstract List<T> getResultList();
}
