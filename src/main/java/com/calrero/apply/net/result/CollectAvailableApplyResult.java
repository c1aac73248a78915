/*
 * Holds a single int, data.canApplyJobCount, which reads 0 when unset.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CollectAvailableApplyResult extends BaseResult {

    public Data data;

    public static class Data {
        public int canApplyJobCount;
    }

}
