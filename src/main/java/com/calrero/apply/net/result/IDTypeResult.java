/*
 * Data nests two levels deep: data.idCardType holds ID entries, and each entry carries only a
 * name.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class IDTypeResult extends BaseResult {
    public static class ID {
        public String name;
    }
    public static class IDType {
        public List<ID> idCardType;
    }
    public IDType data;

}
