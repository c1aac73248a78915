/*
 * Request parameters for allocating order resources to an account. Each entry in detailInputVos
 * names an order, a resource key and a quantity. accountType decides whether encodeAccountId holds
 * a user id or a job id.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class AllocationResourceParam extends BaseParamBean {

    /**
     * 1-主动人才；2-主动职位
     */
    @Parma
    public String accountType;

    /**
     * accountType为1时:userId,为2时:jobId
     */
    @Parma
    public String encodeAccountId;

    /**
     * Each element contributes one order and resource pair with its count; the list reference is
     * kept as passed.
     */
    @Parma
    public List<AllocationResourceData> detailInputVos;

    public AllocationResourceParam(String accountType, String encodeAccountId, List<AllocationResourceData> detailInputVos) {
        this.accountType = accountType;
        this.encodeAccountId = encodeAccountId;
        this.detailInputVos = detailInputVos;
    }

    /**
     * One allocation line: the order id, the resource key and how many units to take from that
     * order.
     */
    public static class AllocationResourceData{

        @Parma
        public int orderId;

        @Parma
        public String resourceKey;

        @Parma
        public int orderResourceNum;

        public AllocationResourceData(int orderId, String resourceKey, int orderResourceNum) {
            this.orderId = orderId;
            this.resourceKey = resourceKey;
            this.orderResourceNum = orderResourceNum;
        }
    }

}
