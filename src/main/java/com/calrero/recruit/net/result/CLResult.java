/*
 * A list of stock recruiting phrases, where each CLRData pairs an int code with its phrase; all
 * three classes here declare Serializable.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Exp  : 招聘常用语
 */
public class CLResult extends BaseResult implements Serializable {

    public Data data;


    public static class Data implements Serializable {
        public List<CLRData> commonWords;
    }

    public static class CLRData implements Serializable {
        public int code;
        public String commonWord;
    }
}
