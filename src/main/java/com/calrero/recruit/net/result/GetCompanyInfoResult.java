/*
 * Gives company scale, industry and area each as a code paired with a name, plus an address; all
 * are strings and may be null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetCompanyInfoResult extends BaseResult {

    public Data data;

    public static class Data {
        public String compScaleCode;  // 公司规模code
        public String compScaleName;  // 公司规模
        public String industryCode;   // 行业code
        public String industryName;   // 行业name
        public String address;        // 公司地址
        public String dqCode;         // 大区域
        public String dqName;
    }
}
