/*
 * Holds a URL under data plus its own message and status strings; Data is an inner class without
 * static, tied to an enclosing instance.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class MysteryToyBean extends BaseResult {

    public Data data;
    public String message;
    public String status;


    public class Data {

        public String url;

    }
}
