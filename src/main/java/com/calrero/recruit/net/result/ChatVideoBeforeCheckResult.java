/*
 * Response checked before a video, whose only field, interviewTime, is a time string already
 * formatted for display rather than a number.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ChatVideoBeforeCheckResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"interviewTime":"08-05 15:00"}
     */

    public Data data;

    public static class Data {
        /**
         * interviewTime : 08-05 15:00
         */

        public String interviewTime;
    }
}
