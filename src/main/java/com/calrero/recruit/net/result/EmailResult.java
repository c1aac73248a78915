/*
 * Holds a list of email strings; Data is non-static, so creating one needs an enclosing
 * EmailResult.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class EmailResult extends BaseResult {

    public Data data;

    public class Data {
        public List<String> emailList;
    }

}
