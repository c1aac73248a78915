/*
 * The server response for an education check. Its data carries the guide type that decides whether
 * a confirmation dialog comes before saving.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 教育经历校验结果
 */
public class CheckEduResult extends BaseResult {

    /**
     * Has no setter and is filled by deserialization; it stays null if the response has no data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 0：无需确认，直接保存；其他值：先弹出对应的确认弹框
         */
        private int eduGuideType;

        public int getEduGuideType() {
            return eduGuideType;
        }
    }
}
