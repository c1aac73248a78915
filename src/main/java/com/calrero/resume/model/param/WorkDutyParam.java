/*
 * Carries a duty description together with the resId and rwdId it belongs to; the empty
 * constructor leaves rwdId at 0 and the strings null, and nothing here validates them.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class WorkDutyParam extends BaseParamBean {

    /**
     * descr : 职责描述
     * rwdId : 1234
     */

    @Parma
    public String resId;
    @Parma
    public long rwdId;
    @Parma
    public String descr;

    public WorkDutyParam() {
    }

    public WorkDutyParam(String resId, long rwdId, String descr) {
        this.resId = resId;
        this.rwdId = rwdId;
        this.descr = descr;
    }
}
