/*
 * Parameter bean with one lang field that starts as "0" unless a caller reassigns it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public class HunterCompanyDataParam extends BaseParamBean {
    //是否海外
    public String lang="0" ;

}
