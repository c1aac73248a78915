/*
 * Holds one photo string for creating an avatar image; the constructor sets it and nothing here
 * checks it for null or empty.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 创建图像
 */
public class ResumeHeaderParam extends BaseParamBean {

    @Parma
    public String photo;

    public ResumeHeaderParam(String photo) {
        this.photo = photo;
    }
}
