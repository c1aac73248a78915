/*
 * Wallet page: coin balance as an int, a recharge button flag, an int isHaveNext paging field and
 * a list of Transaction entries.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MyWalletResult extends BaseResult {

    public Data data;

    public static class Data {

        public int lpCoin;

        public boolean showRechargeBtn;

        public int isHaveNext;

        public List<Transaction> transactionFlowList;
    }


}
