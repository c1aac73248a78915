/*
 * Search form for job-based queries; unlike most params here it does not extend BaseParamBean.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class AppSearchByJobForm {

    @Parma
    public String fkId;
    @Parma
    public String skId;
    @Parma
    public String ckId;
    @Parma
    public int curPage;
    /**
     * A boxed Long, so jobId can be left null rather than defaulting to 0.
     */
    @Parma
    public Long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String searchScene;
}
