/*
 * Carries a list of user IDs; the constructor stores the caller's list reference, so later changes
 * to that list show up here.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class IMBindsParam extends BaseParamBean {

    /**	List<String>	是		用户Id*/
    @Parma
    public List<String> ecUserIds; //	用户Id	List<String>	是

    public IMBindsParam(List<String> ecUserIds) {
        this.ecUserIds = ecUserIds;
    }
}
