/*
 * Result type for a blacklist check, whose data holds a single contain flag.
 */
package com.calrero.im.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CheckBlackListResult extends BaseResult{
    public Data data;

    public class Data {
        public boolean contain;
    }
}
