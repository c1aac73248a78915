/*
 * Response wrapper for an online interview info request; the payload sits in the public data
 * field, which toString prints.
 */
package com.calrero.im.interview.net.result;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class VideoInterviewInfoResult extends BaseResult {
    @Override
    public String toString() {
        return "VideoInterviewInfoResult{" +
                "data=" + data +
                '}';
    }

    public OnlineInterviewInfoBean data;
}
