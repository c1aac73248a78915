/*
 * Holds an int type, text content, the other side's IM id and an extra string for one save call,
 * all set together by the four-argument constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveIMInputParam extends BaseParamBean {

    @Parma
    public int type;
    @Parma
    public String content;
    @Parma
    public String oppositeImId;
    @Parma
    public String ext;

    /**
     * @param type 指令类型
     * @param content
     * @param oppositeImId
     * @param ext
     */
    public SaveIMInputParam(int type, String content, String oppositeImId, String ext) {
        this.type = type;
        this.content = content;
        this.oppositeImId = oppositeImId;
        this.ext = ext;
    }

}
