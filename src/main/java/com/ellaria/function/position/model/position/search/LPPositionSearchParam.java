/*
 * Request bean for title suggestions on a keyword; keyword, size and channel are sent as request
 * parameters.
 */
package com.ellaria.function.position.model.position.search;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/** Title suggestions for a keyword. */
public class LPPositionSearchParam extends BaseParamBean {
    @Parma
    public String keyword;
    @Parma
    public int size;
    @Parma
    public String channel;

    /**
     * Arguments are stored as given, in the order keyword, size, channel, with no checks.
     */
    public LPPositionSearchParam(String keyword, int size, String channel) {
        this.keyword = keyword;
        this.size = size;
        this.channel = channel;
    }
}
