/*
 * Result for a photo upload whose Data declares no fields, so data carries no values of its own.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class MyInfoUpLoadPhotoImageResult extends BaseResult {

    public Data data;

    public static class Data {
    }
}
