/*
 * Pages Transaction records using an int isHaveNext flag rather than a boolean.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class TransactionFlowResult extends BaseResult {
    public Data data;

    public static class Data {
        public int isHaveNext;
        public List<Transaction> datas;
    }
}
