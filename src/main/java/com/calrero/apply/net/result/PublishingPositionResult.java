/*
 * Declares no payload field; its nested PositionInfo holds just one jobTitle string.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PublishingPositionResult extends BaseResult{

    public static class PositionInfo {
        public String jobTitle;
    }
}
