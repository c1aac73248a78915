/*
 * Carries a product id, an image id and a description for an update. The fields are
 * package-private, so code outside the package sets them only through the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description 添加推荐修改上传
 */

public class UpdateProductParam extends BaseParamBean {
    @Parma
    long productId;
    @Parma
    String imgId;
    @Parma
    String desc;
    public UpdateProductParam(long productId,String imgId,String desc){
        this.productId = productId;
        this. imgId = imgId;
        this. desc = desc;
    }


}
