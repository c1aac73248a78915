/*
 * Wraps a server result whose payload is a CompleteApplyWishResultBean, read from data.
 */
package com.calrero.resume.model.result;

import com.calrero.resume.model.bean.CompleteApplyWishResultBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompleteApplyWishResult extends BaseResult {

    public CompleteApplyWishResultBean data;
}
