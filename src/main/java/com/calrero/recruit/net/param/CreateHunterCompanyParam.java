/*
 * Wraps a nested CustomerCompVo whose own fields are Parma-annotated, giving one object with five
 * company fields.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CreateHunterCompanyParam extends BaseParamBean {
    public CreateHunterCompanyParam(CustomerCompVo customerCompVo) {
        // Sets fromJobPage on the caller's own object, so that object is changed too; a null
        // argument throws NullPointerException here.
        customerCompVo.fromJobPage = true;
        this.customerCompVo = customerCompVo;
    }
    @Parma
    public CustomerCompVo customerCompVo;

    public static class CustomerCompVo {
        @Parma
        public Boolean fromJobPage;
        @Parma
        public String compName;
        @Parma
        public String compShowName;
        @Parma
        public String compAuthFile;
        @Parma
        public String showNameType;
    }
}
