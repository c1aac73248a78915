/*
 * Response bean pairing a Language payload with an int item count inside a nested Data object.
 */
package com.calrero.resume.net.result;

import com.calrero.base.bean.Language;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 语言能力编辑
 */
public class LanguageInfoResult extends BaseResult {

    public Data data;

    public static class Data {
        /**
         * data : {}
         * itemNum : 4
         */
        public Language data;
        /**
         * Primitive int, so an unset count reads 0.
         */
        public int itemNum;
    }
}
