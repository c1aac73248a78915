package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class DownloadSelfResumeResult extends BaseResult implements Serializable {

    public Data data;

    /**
     * Data is Serializable, so a result with non-null data can be serialized.
     */
    public static class Data implements Serializable {
        public String content;
        public String name;
    }

}
