package com.calrero.swift.httpclient.bean.param;

import java.util.List;

/** Parameters of a batch request: one entry per child request, in the order of the child URLs. */
public abstract class BaseBatchParamBean<T extends BaseParamBean> {

    public abstract List<T> getParamList();
}
