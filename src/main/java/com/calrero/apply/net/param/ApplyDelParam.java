/*
 * Request parameter carrying one @Parma applyLogId; the no-argument constructor leaves it at 0.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ApplyDelParam extends BaseParamBean {

    /**
     *数据id
     */
    @Parma
    public long applyLogId;


    public ApplyDelParam(){

    }

    public ApplyDelParam(long applyLogId){
        this.applyLogId = applyLogId;
    }

}
