/*
 * Result carrying an integer taskId for the video re-check task.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class VideoReCheckBeforeVideoTask extends BaseResult {

    public Data data;

    public static class Data {
        public int taskId;
    }
}
