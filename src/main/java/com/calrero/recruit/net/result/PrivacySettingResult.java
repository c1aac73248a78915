/*
 * Holds one privacy status string. Data is a non-static inner class, so each instance is bound to
 * an enclosing result.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PrivacySettingResult extends BaseResult {
    public Data data;

    public class Data {

        public String privacyActiveStatus;
    }
}
