/*
 * Wraps a PublishPositionSucceedBean as data, and the class adds no fields or logic of its own.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.PublishPositionSucceedBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PublishJobResult extends BaseResult {
    public PublishPositionSucceedBean data;
}
