/*
 * Contract for an asynchronous fetch of publishing positions, reported through a NetOperate
 * callback typed to PublishingPositionResult.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.result.PublishingPositionResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public interface IPublishingPosition {
    void getPublishingPosition(final NetOperate.SimpleRequestCallBack<PublishingPositionResult> listener);
}
