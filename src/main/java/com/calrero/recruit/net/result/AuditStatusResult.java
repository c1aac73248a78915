/*
 * Holds an audit status code, typed as a String, inside a non-static inner Data class.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Exp  ：审核状态获取
 */

public class AuditStatusResult extends BaseResult {
    public Data data;

    public class Data {
        /**
         * 0初始化，1非猎企账号，给出提示，2审核中，3审核过
         */
        public String auditStatus;
    }
}
