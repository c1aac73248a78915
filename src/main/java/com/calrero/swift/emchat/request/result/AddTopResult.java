/*
 * Maps an add-top response: BaseResult plus a data object holding imId, toImId and a long
 * modifytime.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class AddTopResult extends BaseResult {
    public Data data;

    public class Data {
        public String imId;
        public long modifytime;
        public String toImId;
    }
}
