/*
 * Contract for listing published positions and deleting one by parameter object, both asynchronous
 * through NetOperate callbacks.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.param.DeletePositionParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public interface IPublishedPositionModel {
    void getPublishedPosition(final NetOperate.SimpleRequestCallBack<? extends BaseResult> listener);

    /**
     * The delete reports a plain BaseResult, while listing lets the implementation pick the result
     * subtype.
     */
    void deletePosition(DeletePositionParam deletePositionParam, final NetOperate.SimpleRequestCallBack<BaseResult> listener);
}
