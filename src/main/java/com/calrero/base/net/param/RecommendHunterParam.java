/*
 * Valid only for a positive count: the default 0 fails, while count 5 passes.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class RecommendHunterParam extends BaseParam {
    /**
     * 获取个数
     */
    @Parma
    public int count;

    @Override
    public boolean isParamValid() {
        return count > 0;
    }
}
