/*
 * Result carrying a title and content text for the video re-check step.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class VideoReCheckBeforeSubTitle extends BaseResult {
    public Data data;

    public static class Data {
        public String title;
        public String content;
    }
}
