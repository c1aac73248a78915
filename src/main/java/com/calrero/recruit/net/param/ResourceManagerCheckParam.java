/*
 * Request parameter holding an account type and an encoded account id. The public constants
 * COMPANY, USER and GROUP supply three string values for accountType.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResourceManagerCheckParam extends BaseParamBean {
    public static final String COMPANY = "COMPANY";
    public static final String USER = "USER";
    public static final String GROUP = "GROUP";

    public ResourceManagerCheckParam(String accountType, String encodeAccountId) {
        this.accountType = accountType;
        this.encodeAccountId = encodeAccountId;
    }

    /**
     * This field and encodeAccountId are private, so only the constructor sets them.
     */
    @Parma
    private String accountType;
    @Parma
    private String encodeAccountId;
}
