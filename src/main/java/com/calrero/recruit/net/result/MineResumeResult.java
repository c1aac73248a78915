/*
 * One page of resume cards with an int isHaveNext paging field and a noMoreNotice string. Data is
 * an inner class without static, so each Data instance belongs to an enclosing MineResumeResult.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MineResumeResult extends BaseResult {

    public Data data;

    public class Data{
        public List<UserCardForm> datas;
        public int isHaveNext;
        public String noMoreNotice;
    }

}
