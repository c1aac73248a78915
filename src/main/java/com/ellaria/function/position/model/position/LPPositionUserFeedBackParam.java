/*
 * Request bean for user feedback on the job-title choice; all five @Parma fields are Strings and
 * are sent as request parameters.
 */
package com.ellaria.function.position.model.position;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/** The user's feedback on the job-title choice. */
public class LPPositionUserFeedBackParam extends BaseParamBean {
    @Parma
    public String imgUrl;
    @Parma
    public String keyword;
    @Parma
    public String names;
    @Parma
    public String phone;
    @Parma
    public String remark;

    /**
     * All five parameters are Strings, so swapping two still compiles; keep the order imgUrl,
     * keyword, names, phone, remark.
     */
    public LPPositionUserFeedBackParam(String imgUrl, String keyword, String names, String phone, String remark) {
        this.imgUrl = imgUrl;
        this.keyword = keyword;
        this.names = names;
        this.phone = phone;
        this.remark = remark;
    }
}
