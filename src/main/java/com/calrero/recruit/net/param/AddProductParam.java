/*
 * Request parameters for adding a product: an image id and its description. Both are
 * package-private and set only through the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AddProductParam extends BaseParamBean {

    @Parma
    String imgId;
    @Parma
    String desc;

    public AddProductParam(String imgId, String desc) {
        this.imgId = imgId;
        this.desc = desc;
    }

}
