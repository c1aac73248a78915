package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * Wraps a list of string ids; the constructor keeps the caller's list reference, so later changes
 * to that list show here.
 */
public  class LiveAdCardsParam extends BaseParamBean{

    public LiveAdCardsParam(List<String> ids){
        this.ids = ids;
    }

    /**
     * ids
     */
    @Parma
    public List<String> ids;
}
