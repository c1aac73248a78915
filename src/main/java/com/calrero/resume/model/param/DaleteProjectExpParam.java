/*
 * Carries a project experience id and a resume id for deletion, set together in the constructor,
 * with no validity check here.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DaleteProjectExpParam extends BaseParamBean {

    @Parma
    public long id; // 项目经验ID【必填】

    @Parma
    public String resId; // 简历id【必填】

    public DaleteProjectExpParam(long id, String resId) {
        this.id = id;
        this.resId = resId;
    }

}
