/*
 * Detail response for one order, with three parts. The first is the order's own fields. The second
 * is a report split into base and work check lists. The third is a list of process nodes, each
 * with a text, a time string, a remark and an icon type.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class BIOrderDetailResult extends BaseResult {

    public Data data;

    public static class Data{
        /**
         * Has the same fields as BIOrderForm from the list response, plus reportStatus.
         */
        public OrderInfo orderInfo;
        public ReportInfo reportInfo;
        public List<OrderProcessData> orderProcessNodeList;
    }

    public static class OrderInfo {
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
        public int reportStatus;
    }

    public static class ReportInfo {
        /**
         * baseInfo and workInfo use the same ReportBaseInfo shape for their items.
         */
        public List<ReportBaseInfo> baseInfo;

        public List<ReportBaseInfo> workInfo;
    }

    public static class ReportBaseInfo {
        /**
         * investType : 1
         * sortNo : 1
         * investName : 学历验证
         * investStatusCode : 3
         * investStatusName : 核实中
         * finishTime : 0
         */

        public String investType;
        public int sortNo;
        public String investName;
        public int investStatusCode;
        public String investStatusName;
        /**
         * Declared as a String even though the sample gives 0, for a check whose status name is
         * 核实中.
         */
        public String finishTime;
    }

    public static class OrderProcessData{
        /**
         * orderId : 1
         * orderNo : test
         * processNodeInfo : 报告查看
         * processNodeTime : 2019-07-04 12:00:35
         * processNodeRemark : 处理节点的备注信息
         * iconType : 3
         */

        public long orderId;
        public String orderNo;
        public String processNodeInfo;
        /**
         * Kept as a formatted date-time string, as in the sample, not as a number.
         */
        public String processNodeTime;
        public String processNodeRemark;
        public int iconType;
    }

}
