/*
 * Carries the additional-info text and the resId it belongs to; the constructor takes info first,
 * then resId, and neither is checked for null or empty.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存附加信息接口
 */
public class SaveAdditionInfoParam extends BaseParamBean {
    /**
     * info:123
     */
    @Parma
    public String info;
    @Parma
    public String resId;

    public SaveAdditionInfoParam(String info, String resId) {
        this.info = info;
        this.resId = resId;
    }
}
