/*
 * Data adds one integer field, area, to CacheVersion, and it is Serializable so it can be stored.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.CacheVersion;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

/**
 * 服务端数据版本
 */
public class DataVersionResult extends BaseResult {

    public Data data;

    public class Data extends CacheVersion implements Serializable {
        public int area;
    }
}
