package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Exp  : 个人认证状态
 */

public class CAResult extends BaseResult {

    /**
     * data : {"code":5}
     * err :
     * errNo : 0
     */

    public Data data;

    /**
     * Status code as an int; the sample sends 5, but no values are named here.
     */
    public static class Data {
        public int code;
    }
}
