/*
 * Holds an int showNameType, full and shown company names and two entrustLetterId strings; Data is
 * non-static.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetShowNameResult extends BaseResult {

    public Data data;

    public class Data {
        public int showNameType;
        public String compFullName;
        public String compShowName;
        public String entrustLetterId;
        public String defaultEntrustLetterId;
    }
}
