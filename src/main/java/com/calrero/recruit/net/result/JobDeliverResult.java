/*
 * One page of applicant UserCardForm cards, an int isHaveNext paging field and a topTipText
 * string.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class JobDeliverResult extends BaseResult {

    public JobDeliverResult.Data data;

    public static class Data {
        public List<UserCardForm> datas;
        public int isHaveNext;
        public String topTipText;
    }


}
