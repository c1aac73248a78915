/*
 * data wraps one list of object id strings, which is null when absent.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class UploadPhotoPublicListResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<String> objectIds;
    }
}
