/*
 * Wraps a result whose payload carries specialtyList as plain strings.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ProfessionalResult extends BaseResult {

    public Data data;

    public static class Data {
        /**
         * 专业列表
         */
        public List<String> specialtyList;

    }
}
