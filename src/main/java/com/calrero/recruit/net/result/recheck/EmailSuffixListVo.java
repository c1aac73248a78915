/*
 * Carries a list of email suffix strings under data, next to the BaseResult fields.
 */
package com.calrero.recruit.net.result.recheck;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class EmailSuffixListVo extends BaseResult {

    public Data data;

    public class Data {
        public List<String> emailsSuffix;
    }
}
