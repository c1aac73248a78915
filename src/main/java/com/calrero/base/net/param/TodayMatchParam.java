/*
 * Adds one @Parma field, a location city code, to BaseEmptyParam.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class TodayMatchParam extends BaseEmptyParam {
    @Parma
    public String location;//定位城市码
}
