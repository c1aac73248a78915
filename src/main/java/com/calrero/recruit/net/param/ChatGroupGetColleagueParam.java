/*
 * Describes one page of a colleague lookup by colleague name plus page number and page size, all
 * fixed by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChatGroupGetColleagueParam extends BaseParamBean {

    /**
     * Arguments are stored as given; no range check is applied to pageNum or pageSize.
     */
    public ChatGroupGetColleagueParam(String colleagueName, int pageNum, int pageSize) {
        this.colleagueName = colleagueName;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Parma
    public String colleagueName;
    @Parma
    public int pageNum;
    @Parma
    public int pageSize;
}
