/*
 * Paging for company recommendations. With no constructor, pageSize starts at 0, so the param is
 * invalid until it is set above zero.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class RecommendCompanyParam extends BaseParam {
    @Parma
    public int currentPage;
    @Parma
    public int pageSize;

    @Override
    public boolean isParamValid() {
        return pageSize > 0;
    }
}
