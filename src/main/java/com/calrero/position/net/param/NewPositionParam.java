/*
 * Paging and filter parameters for the new-position list. The constructors chain to a default of
 * page 0 with 20 items, while the fragment passes a size of 10. The request counts as valid only
 * when pageSize is positive.
 */
package com.calrero.position.net.param;

import com.calrero.base.annotation.CurrentPageAnt;
import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class NewPositionParam extends BaseParam {

    @Parma
    @CurrentPageAnt
    public int currentPage;
    @Parma
    public int pageSize;

    @Parma
    public String jobKid;

    @Parma
    public String scene;
    public NewPositionParam() {
        this(0);
    }

    public NewPositionParam(int currentPage) {
        this(currentPage, 20);
    }

    public NewPositionParam( int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    @Override
    public boolean isParamValid() {
        return pageSize > 0;
    }
}
