/*
 * Request bean that reports a job title missing from the tree; its three @Parma fields are sent as
 * request parameters.
 */
package com.ellaria.function.position.model.position;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/** A job title the user missed in the tree. */
public class LPPositionJobFeedBackParam extends BaseParamBean {
    @Parma
    public String title;
    @Parma
    public String position;
    @Parma
    public String method;

    /**
     * Arguments are stored in the order title, position, method, with no check for null or empty
     * values.
     */
    public LPPositionJobFeedBackParam(String title, String position, String method) {
        this.title = title;
        this.position = position;
        this.method = method;
    }
}
