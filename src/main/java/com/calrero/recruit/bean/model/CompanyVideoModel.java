/*
 * Wraps the company video index fetch and video deletion as subscribed requests whose outcomes go
 * to the caller's callback through IModelRequestCallBack. It keeps no state, and each response is
 * passed on as received.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.inter.VideoInfo;
import com.calrero.recruit.net.param.DeleteVideoParam;
import com.calrero.recruit.net.result.CompanyVideoResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyVideoModel extends NetCancelModel<Object, BaseResult> {


    public void getVideo(ICallBack callBack, int callBackType) {

        // The response is parsed as CompanyVideoResult, and no extra object is attached.
        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.comp.bapp.video.get-index-data").clazz(CompanyVideoResult.class)
                .doRequest(new IModelRequestCallBack<>(callBack, callBackType, null)));
    }

    public void deleteVideo(ICallBack callBack, int callBackType, VideoInfo videoInfo) {

        // No result class is set here, and videoInfo is passed to the callback wrapper as the
        // extra object.
        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.comp.bapp.video.delete-video")
                .param(new DeleteVideoParam(videoInfo.getId()))
                .doRequest(new IModelRequestCallBack<>(callBack, callBackType, videoInfo)));
    }


}
