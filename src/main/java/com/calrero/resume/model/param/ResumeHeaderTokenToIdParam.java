/*
 * Carries a single imageId for looking up image information; the value is stored as given, with no
 * check for null or empty.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 根据图像ID 获取对应的图像信息
 */
public class ResumeHeaderTokenToIdParam extends BaseParamBean {

    /**
     * imageId : 4567
     */

    @Parma
    public String imageId;

    public ResumeHeaderTokenToIdParam(String imageId) {
        this.imageId = imageId;
    }
}
