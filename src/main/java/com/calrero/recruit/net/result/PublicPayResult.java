/*
 * Holds a company name, account and bank name. These are the same three fields that
 * PublicPayAmountResult carries alongside the amount.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PublicPayResult extends BaseResult {
    public PublicPayAccount data;

    public static class PublicPayAccount{
        public String compName;
        public String account;
        public String bankName;
    }
}
