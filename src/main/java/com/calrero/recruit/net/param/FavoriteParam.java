/*
 * Carries a resource id string, passed to the constructor and held in one public Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class FavoriteParam extends BaseParamBean {
    public FavoriteParam(String resId) {
        this.resId = resId;
    }

    @Parma
    public String resId;
}
