/*
 * Plain holder of an encoded string, an int bizKey and two IM ids, with no constructor and no
 * validity check.
 */
package com.calrero.im.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SensitiveClickParam extends BaseParamBean {

    @Parma
    public String encodeNum;
    @Parma
    public int bizKey;
    @Parma
    public String imId;
    @Parma
    public String oppositeImId;
}
