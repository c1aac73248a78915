/*
 * Carries one integer pageNo, set by the constructor and stored without any range check.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ColleagueListParam extends BaseParamBean {
    public ColleagueListParam(int pageNo) {
        this.pageNo = pageNo;
    }
    @Parma
    public int pageNo;
}
