/*
 * Holds a payment amount with a remark, company name, account, bank name and limit date-time, all
 * kept as strings.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PublicPayAmountResult extends BaseResult {
    public PublicPayAmount data;

    public static class PublicPayAmount{
        public String money;
        public String remark;
        public String compName;
        public String account;
        public String bankName;
        public String limitDateTime;
    }
}
