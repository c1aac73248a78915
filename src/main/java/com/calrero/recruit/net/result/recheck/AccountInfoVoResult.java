/*
 * Carries account details for display under data: title, subtitle, account and account name, bank
 * name, amount with its tip, and a list of tip lines.
 */
package com.calrero.recruit.net.result.recheck;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class AccountInfoVoResult extends BaseResult {
    public Data data;


    public class Data {
        public String title;
        public String account;
        public List<String> tips;
        public String bankName;
        public String accountName;
        public String subTitle;
        public String amount;
        public String amountTip;
    }
}
