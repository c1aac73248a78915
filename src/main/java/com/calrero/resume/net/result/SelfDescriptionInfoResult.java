/*
 * Response bean nesting a single description string as data.data; the sample shows it may be
 * empty.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * @desc 简历.项目经历.工作职责描述信息获取结果 文件详细说明
 */
public class SelfDescriptionInfoResult extends BaseResult {

    /**
     * data : {"data":""}
     */
    public Data data;

    public static class Data{
        public String data;
    }
}
