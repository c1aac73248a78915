/*
 * Option labels for the anonymous display choice, as a list of strings under data.res; the first
 * label in the sample ends with a newline.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 企业编辑/匿名按钮选项
 */
public class CompanyAnonymousResult extends BaseResult {


    /**
     * err :
     * errNo : 0
     * data : {"res":["不展示LOGO\n","不展示名称","不展示LOGO及名称"]}
     */

    public Data data;

    public static class Data {
        public List<String> res;
    }
}
