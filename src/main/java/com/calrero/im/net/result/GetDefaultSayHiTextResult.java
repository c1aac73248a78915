/*
 * Result carrying default greeting texts as an array of NameCodeBean in data.sayHiMsg.
 */
package com.calrero.im.net.result;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetDefaultSayHiTextResult extends BaseResult {
    public Data data;

    public static class Data{
        public NameCodeBean[] sayHiMsg;
    }
}
