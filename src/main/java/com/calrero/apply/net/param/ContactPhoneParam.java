/*
 * Paged call-record parameter: currentPage counts from 0, callStatus 1 asks for all company call
 * records and 2 for marked contacts.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ContactPhoneParam extends BaseParamBean {

    /**
     * 拉取页码 起始0
     */
    @Parma
    public Integer currentPage;

    /**
     * 状态
     1:企业通话记录(全部)
     2:我的联系人(已标记的人)
     */
    @Parma
    public Integer callStatus;

    /**
     * Both boxed Integers are stored as given, so either may be null.
     */
    public ContactPhoneParam(Integer currentPage, Integer callStatus){
        this.currentPage = currentPage;
        this.callStatus = callStatus;
    }


}
