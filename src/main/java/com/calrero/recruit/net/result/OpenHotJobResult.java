/*
 * openStatus arrives as a String, so checks must compare it with equals against "0" or "1" rather
 * than as an int.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class OpenHotJobResult extends BaseResult {
    public Data data;

    public static class Data {
        //状态：0、不是特殊行业，1、是(金融或高科技行业)
        public String openStatus;
    }
}
