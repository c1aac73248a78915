/*
 * Wraps the save result: callers read the long data.id, which is 5 in the sample response below.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 保存求职意向的返回类
 */
public class ApplyWishSaveResult extends BaseResult {


    /**
     * {"status":0,
     * "message":"voidsuccess",
     * "data":{"id":5}
     * }
     */

    public Data data;

    public static class Data {
        public long id;
    }
}
