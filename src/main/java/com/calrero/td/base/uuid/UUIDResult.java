/*
 * Response of UUID generation; data is the identifier that UUIdManager saves and shares.
 */
package com.calrero.td.base.uuid;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 生成唯一标识结果
 */
public class UUIDResult extends BaseResult {
    public String data;//设备唯一标识
}
