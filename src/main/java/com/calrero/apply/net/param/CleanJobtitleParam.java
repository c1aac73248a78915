/*
 * Request parameter of five @Parma fields: a type, two nullable Long ids, a job-title code and
 * encryResId, all null until assigned.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 用于保存历史工作经历编辑--清洗职业
 */
public class CleanJobtitleParam extends BaseParamBean {

    @Parma
    public String type;

    @Parma
    public Long workId;

    @Parma
    public Long jobWantId;

    @Parma
    public String jobtitleCode;

    @Parma
    public String encryResId;
}
