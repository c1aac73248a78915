package com.calrero.swift.httpclient.bean.param;

import java.util.List;

/**
 * The params of a batch request, one per child url, in the order of the urls.
 */
public abstract class BaseBatchParamBean<T extends BaseParamBean> {

    public abstract List<T> getParamList();
}
