/*
 * Response bean exposing one int completion value through a getter; the sample shows 100, and an
 * unset value reads 0.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 同步简历完整度
 */
public class SyncResumeStateResult extends BaseResult {
    /**
     * data : {"completed":100}
     */

    public Data data;

    public static class Data {
        private int completed;

        public int getCompleted() {
            return completed;
        }
    }
}
