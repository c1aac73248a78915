/*
 * Request parameter carrying a list of image ids to add as photos.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class AddPhotoParam extends BaseParamBean {

    @Parma
    List<String> imgIdList;

    public AddPhotoParam(List<String> imgIdList) {
        // The caller's list reference is kept as is, so later changes to that list show up in the
        // request.
        this.imgIdList = imgIdList;
    }

}
