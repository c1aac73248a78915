/*
 * Holds title, placeholder and content strings plus an int type that reads 0, a value its comment
 * omits, when unset.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 输入弹窗
 **/
public class IMInputDialogInfoResult extends BaseResult {

    public Data data;

    public static class Data {
        public String title;
        public String placeholderStr;
        public String content;
        public int type;  //1:备注，2:分组
    }
}
