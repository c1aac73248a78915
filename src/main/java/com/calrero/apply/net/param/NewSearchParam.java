/*
 * Pairs a SearchParam condition with a PassThroughFrom built in the constructor, which copies
 * scene and the three id strings into it.
 */
package com.calrero.apply.net.param;

import com.calrero.base.bean.PassThroughFrom;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class NewSearchParam extends BaseParamBean {

    @Parma
    public SearchParam condition;
    @Parma
    public PassThroughFrom passThroughFrom;

    public NewSearchParam(SearchParam searchParam, String scene, String skId, String fkId, String ckId) {
        // Created first so the four assignments below write into a new object, never into a null
        // field or a caller's instance.
        this.passThroughFrom = new PassThroughFrom();
        this.condition = searchParam;
        this.passThroughFrom.scene = scene;
        this.passThroughFrom.skId = skId;
        this.passThroughFrom.fkId = fkId;
        this.passThroughFrom.ckId = ckId;
    }
}
