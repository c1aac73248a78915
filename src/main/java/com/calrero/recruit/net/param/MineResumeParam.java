/*
 * Carries one page number in a private field that only the constructor sets.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MineResumeParam extends BaseParamBean {
    @Parma
    private int curPage;

    public MineResumeParam(int curPage) {
        this.curPage = curPage;
    }
}
