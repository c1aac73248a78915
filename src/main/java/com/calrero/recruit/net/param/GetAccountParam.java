/*
 * Nests an encoded id in an AdminAuditConcept whose scence starts at 0 and pageSize at 20, and the
 * constructor fixes enumClientSourceTypeCode to 3.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetAccountParam extends BaseParamBean {
    public GetAccountParam(String encodeId) {
        adminAuditConceptSearchInputVo = new AdminAuditConcept(encodeId);
        enumClientSourceTypeCode = 3;
    }

    @Parma
    public AdminAuditConcept adminAuditConceptSearchInputVo;
    @Parma
    public int enumClientSourceTypeCode;

    public static class AdminAuditConcept {
        /**
         * These defaults hold for every instance, since the outer constructor passes only encodeId
         * through.
         */
        @Parma
        public int scence = 0;
        @Parma
        public int pageSize = 20;
        @Parma
        public String encodeId;
        public AdminAuditConcept(String encodeId) {
            this.encodeId = encodeId;
        }
    }
}
