/*
 * Holds a boolean usePhoto and an int count in Data; unset, they read false and 0.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetFaceConfigResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean usePhoto;  // 是否使用照片
        public int leftCnt;   // 剩余次数

    }

}
