/*
 * Holds oppositeImId and a long interviewId, both public and assigned by the caller since there is
 * no constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetChatRoomInfoParam extends BaseParamBean{
    @Parma
    public String oppositeImId;

    @Parma
    public long interviewId;
}
