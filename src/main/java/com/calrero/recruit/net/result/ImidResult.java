/*
 * Holds one imId string; Data is non-static and needs an enclosing result.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ImidResult extends BaseResult {


    public Data data;

    public class Data {
        public String imId;
    }

}
