/*
 * Response bean exposing one windowId string in Data, readable only through its getter.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * @desc 同步简历弹框
 */
public class SyncPopWindowResult extends BaseResult {

    public Data data;

    public static class Data {
        // windowId : WG
        private String windowId;

        public String getWindowId() {
            return windowId;
        }
    }
}
