package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class DownloadSelfResumeResult extends BaseResult implements Serializable {

    public Data data;

    /**
     * Data is not Serializable, so serializing a result with non-null data fails.
     */
    public static class Data {
        public String content;
        public String name;
    }

}
