/*
 * Request parameter wrapping a nested object with an order id and a list of advice strings.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class BIOrderServiceParam extends BaseParamBean {

    /**
     * This class has no constructor, so adviceInputVo stays null until the caller assigns one.
     */
    @Parma
    public AdviceInputVo adviceInputVo;

    public static class AdviceInputVo{
        @Parma
        public long orderId;

        @Parma
        public List<String> advices;

        public AdviceInputVo(long orderId, List<String> advices) {
            this.orderId = orderId;
            this.advices = advices;
        }
    }
}
