/*
 * Holds one long videoId in a package-private Parma field, set only through the constructor from
 * other packages.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DeleteVideoParam extends BaseParamBean {
    public DeleteVideoParam(long videoId) {
        this.videoId = videoId;
    }

    @Parma
    long videoId;
}
