/*
 * Carries one interview ID, a primitive long set by the constructor, in a Parma-annotated field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterViewDetailParam extends BaseParamBean {
    /*面试id interviewId*/

    @Parma
    public long interviewId;

    public InterViewDetailParam(long interviewId) {
        this.interviewId = interviewId;
    }
}
