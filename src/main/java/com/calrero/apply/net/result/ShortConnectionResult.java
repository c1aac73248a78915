/*
 * data is a single string and stays null when absent.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ShortConnectionResult extends BaseResult {

    public String data;//短链接地址
}
