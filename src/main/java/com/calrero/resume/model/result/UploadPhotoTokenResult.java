/*
 * Wraps a result whose data lists upload tokens as strings.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class UploadPhotoTokenResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> tokens;
    }
}
