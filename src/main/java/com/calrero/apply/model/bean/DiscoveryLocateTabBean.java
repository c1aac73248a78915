package com.calrero.apply.model.bean;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Which tab of the discover page to open first.
 */
public class DiscoveryLocateTabBean extends BaseResult {
    /** code of the tab */
    public String data;
}
