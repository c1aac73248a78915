/*
 * Video re-authentication task result.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ReAuthVideoInfoResult extends BaseResult {

    public Data data;

    /**
     * True only when data exists and taskId is above zero; taskId 0 gives false.
     */
    public boolean isValid() {
        return data != null && data.taskId > 0;
    }

    public static class Data {
        public int taskId;
    }

}
