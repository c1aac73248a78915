/*
 * Holds one long productId in a package-private Parma field, reachable from other packages only
 * via the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DeleteProductParam extends BaseParamBean {
    public DeleteProductParam(long productId) {
        this.productId = productId;
    }

    @Parma
    long productId;
}
