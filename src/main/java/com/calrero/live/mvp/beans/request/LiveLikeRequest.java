/*
 * Parameter bean sent by LiveModel.liveLike, carrying a like increment count and a live ID.
 */
package com.calrero.live.mvp.beans.request;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LiveLikeRequest extends BaseParamBean {
    @Parma
    public long incrementCnt;
    @Parma
    public String liveId;
}
