/*
 * One page of order summaries; hasNext says whether another page follows.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class BIOrderListResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean hasNext;
        public List<BIOrderForm> list;
    }

    /**
     * Has the same fields as the detail response's OrderInfo except reportStatus; the times are
     * strings and resBirthYearAge is an int.
     */
    public static class BIOrderForm {
        public long orderId;
        public String orderNo;
        public int status;
        public String statusName;
        public String finishTime;
        public String estimateFinishTime;
        public String candidateName;
        public String resDqName;
        public int resBirthYearAge;
        public String resCompany;
        public String resTitle;
        public String createTime;
    }

}
