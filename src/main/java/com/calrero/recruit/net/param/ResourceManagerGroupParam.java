/*
 * Paged request parameter: the caller chooses curPage, while the constructor fixes pageSize at 20
 * and enumClientSourceTypeCode at 3.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResourceManagerGroupParam extends BaseParamBean {
    @Parma
    public int curPage;
    @Parma
    public int pageSize;
    @Parma
    public int enumClientSourceTypeCode;

    /**
     * curPage is not checked, so 0 or negative values are stored as given.
     */
    public ResourceManagerGroupParam(int curPage) {
        this.curPage = curPage;
        this.pageSize = 20;
        this.enumClientSourceTypeCode = 3;
    }
}
