/*
 * Holds one long value; Data is non-static, so creation needs an enclosing instance.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetHomeResourceCntResult extends BaseResult {

    public Data data;

    public class Data {
        public long resultData;
    }
}
