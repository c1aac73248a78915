/*
 * Carries one long styleId; the field is package-private, so outside code sets it only through the
 * constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DeletePhotoParam extends BaseParamBean {
    public DeletePhotoParam(long styleId) {
        this.styleId = styleId;
    }

    @Parma
    long styleId;
}
