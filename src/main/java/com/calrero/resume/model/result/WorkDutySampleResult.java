/*
 * Wraps a Serializable result whose data gives an example text and the path of an icon.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class WorkDutySampleResult extends BaseResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        /**
         * 工作样例
         */
        public String example;

        /**
         * ai图标路径
         */
        public String icon;
    }
}
