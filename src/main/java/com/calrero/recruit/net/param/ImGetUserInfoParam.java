/*
 * Carries a list of IM user IDs; the constructor keeps the caller's list reference rather than a
 * copy, so later edits to it are visible.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class ImGetUserInfoParam extends BaseParamBean {

    /**	List<String>	是		用户Id*/
    @Parma
    public List<String> imUserIdList; //	用户Id	List<String>	是

    public ImGetUserInfoParam(List<String> imUserIdList) {
        this.imUserIdList = imUserIdList;
    }
}
