/*
 * Request parameter carrying the file id of a video to add.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AddVideoParam extends BaseParamBean {

    @Parma
    String videoFileId;

    public AddVideoParam(String videoFileId) {
        this.videoFileId = videoFileId;
    }

}
