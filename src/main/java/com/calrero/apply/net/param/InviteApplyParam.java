/*
 * Request parameter keyed by lastId, with an optional pass-through string.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InviteApplyParam extends BaseParam {

    @Parma
    public long lastId;

    @Parma
    public String passThroughParam;

    public InviteApplyParam(long lastId){
        this.lastId = lastId;
    }


    @Override
    public boolean isParamValid() {
        // Valid for any lastId of 0 or more; a negative id fails.
        return lastId >= 0;
    }

}
