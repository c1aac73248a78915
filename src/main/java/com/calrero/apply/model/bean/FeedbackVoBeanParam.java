/*
 * Request parameter bean that wraps one FeedBackParam marked with @Parma.
 */
package com.calrero.apply.model.bean;

import com.calrero.apply.net.param.FeedBackParam;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class FeedbackVoBeanParam extends BaseParamBean {

    @Parma
    public FeedBackParam feedbackVo;
}
