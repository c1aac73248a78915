/*
 * Paged request parameter for a user list. Both constructors set the same fixed values (pageSize
 * 20, enumClientSourceTypeCode 3, status "1", eAuthStatus 3 and loginTimeCode 0) and differ only
 * in loginName.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResourceManagerUserListParam extends BaseParamBean {

    @Parma
    public int curPage;
    @Parma
    public int pageSize;
    @Parma
    public int enumClientSourceTypeCode;
    @Parma
    public String status;
    @Parma
    public int eAuthStatus;
    @Parma
    public int loginTimeCode;
    @Parma
    public String loginName;

    /**
     * Leaves loginName null.
     */
    public ResourceManagerUserListParam(int curPage) {
        this.curPage = curPage;
        this.enumClientSourceTypeCode = 3;
        this.pageSize = 20;
        this.status = "1";
        this.eAuthStatus = 3;
        this.loginTimeCode = 0;
    }

    /**
     * Sets the same fixed values as the other constructor plus the given loginName, which is
     * stored without a null or empty check.
     */
    public ResourceManagerUserListParam(int curPage, String loginName) {
        this.curPage = curPage;
        this.loginName = loginName;
        this.enumClientSourceTypeCode = 3;
        this.pageSize = 20;
        this.status = "1";
        this.eAuthStatus = 3;
        this.loginTimeCode = 0;
    }
}
