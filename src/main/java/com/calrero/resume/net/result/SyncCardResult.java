/*
 * Response bean whose Data exposes a title and a content string through getters only, so callers
 * cannot assign them.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * @desc 请求同步卡片数据
 */
public class SyncCardResult extends BaseResult {

    public Data data;

    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
