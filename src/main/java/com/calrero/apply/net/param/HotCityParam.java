/*
 * Hot-city request parameter with one lang field.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 热门城市列表
 */
public class HotCityParam extends BaseParam {

    /**
     * lang
     */
    @Parma
    public String lang;

    /**
     * 参数是否有效
     *
     * @return true表示有效
     */
    @Override
    public boolean isParamValid() {
        // Returns false whatever lang holds.
        return false;
    }
}
