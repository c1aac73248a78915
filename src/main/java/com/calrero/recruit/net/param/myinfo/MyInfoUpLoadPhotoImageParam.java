/*
 * Holds one photo string in a public @Parma field; the constructor stores it as given.
 */
package com.calrero.recruit.net.param.myinfo;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MyInfoUpLoadPhotoImageParam extends BaseParamBean {

    @Parma
    public String photo;

    public MyInfoUpLoadPhotoImageParam(String photo) {
        this.photo = photo;
    }
}
