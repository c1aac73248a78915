/*
 * Parameter bean for one log upload, with four string fields each marked with the Parma
 * annotation. Request.getUploadDataBean returns it, and TLogRequest passes it to the HTTP
 * operation's param call.
 */
package com.ellaria.analytics.request.bean;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class TLogUploadBean extends BaseParamBean {
    @Parma
    public String common_info;
    @Parma
    public String business_id;
    @Parma
    public String version;
    @Parma
    public String log_info;

    /**
     * Leaves all four fields null; callers fill them afterwards.
     */
    public TLogUploadBean() {
    }

    public TLogUploadBean(String common_info, String business_id, String version, String log_info) {
        this.common_info = common_info;
        this.business_id = business_id;
        this.version = version;
        this.log_info = log_info;
    }

    @Override
    public String toString() {
        return "TLogUploadBean{" +
                "common_info='" + common_info + '\'' +
                ", business_id='" + business_id + '\'' +
                ", version='" + version + '\'' +
                ", log_info='" + log_info + '\'' +
                '}';
    }
}
