/*
 * Wraps BaseResult with a data object holding the String objectId of an uploaded file.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UploadFileResult extends BaseResult {
    public Data data;

    public class Data {
        public String objectId;
    }
}
