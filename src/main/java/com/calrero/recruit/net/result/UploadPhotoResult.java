/*
 * Returns two separate string lists, tokens and objectIds, and nothing here ties their lengths
 * together.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class UploadPhotoResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<String> tokens;
        public List<String> objectIds;
    }
}
