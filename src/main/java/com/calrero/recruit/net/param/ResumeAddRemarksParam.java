/*
 * Bundles the three values the add-remark call sends, an encrypted resume id, the remark text and
 * a long id, as @Parma fields on a BaseParamBean, all fixed by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 简历添加备注
 */
public class ResumeAddRemarksParam extends BaseParamBean {
    @Parma
    public String encryResId;
    @Parma
    public String context;
    @Parma
    public long lrcId;

    public ResumeAddRemarksParam(String encryResId, String context, long lrcId) {
        this.encryResId = encryResId;
        this.context = context;
        this.lrcId = lrcId;
    }
}
