/*
 * Carries a scene string that starts as "0" until the caller replaces it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CheckShowUploadPhotoHintParam extends BaseParamBean {
    @Parma
    public String scene = "0";
}
