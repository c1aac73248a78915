/*
 * Here data is a plain string holding the generated id rather than a nested object.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetUUIDResult extends BaseResult {
    /**
     * 生成后的唯一标识
     */
    public String data;
}
