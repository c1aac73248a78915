/*
 * Issues job-related network requests. Every method builds a new NetOperate, sets the endpoint and
 * the param, and passes the callback and result class to doRequestV1, which parses the response
 * into that class. No state is shared between calls except the context supplied by BaseModel.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.net.param.CollectOrCancelPositionParam;
import com.calrero.apply.net.param.MainPositionRecommendParam;
import com.calrero.apply.net.param.NearbyAddressParam;
import com.calrero.apply.net.param.PositionTagSaveParam;
import com.calrero.apply.net.param.RecommendPositionParam;
import com.calrero.apply.net.result.MainPositionRecommendResult;
import com.calrero.apply.net.result.NearbyAddressResult;
import com.calrero.apply.net.result.RecommendJobsResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class PositionModel extends com.calrero.base.mvp.model.BaseModel {

    public PositionModel(Context context) {
        super(context);
    }

    /**
     * Unlike the list loaders, this turns on checkResultField and cat before sending; the response
     * is parsed as RecommendJobsResult.
     */
    public void getRecommendPosition(RecommendPositionParam param, NetOperate.SimpleRequestCallBack<RecommendJobsResult> callBack) {
        new NetOperate<RecommendJobsResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_RECOMMEND_JOBS)
                .checkResultField(true)
                .cat(true)
                .param(param)
                .doRequestV1(callBack, RecommendJobsResult.class);
    }

    /**
     * Uses the same checkResultField and cat flags as getRecommendPosition, with a plain
     * BaseResult response.
     */
    public void unFollowPosition(CollectOrCancelPositionParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_JOB_DEL_COLLET)
                .param(param)
                .checkResultField(true)
                .cat(true)
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * Registers the callback with callBack(...) first and then calls doRequestV1() with no
     * arguments. This two-step form also appears in OpenResToAllModel; neither checkResultField
     * nor cat is set here.
     */
    public void saveTag(PositionTagSaveParam param,
                        NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_POSITION_TAG_SAVE)
                .param(param)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }


    /**
     * Takes a RequestCallbackAdapter rather than a SimpleRequestCallBack and uses the fixed
     * main-recommendation endpoint.
     */
    public void loadMainRecommendPositionList(MainPositionRecommendParam param,
                                              RequestCallbackAdapter<MainPositionRecommendResult> callback) {
        new NetOperate<MainPositionRecommendResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_MAIN_POSITION_RECOMMEND)
                .param(param)
                .doRequestV1(callback, MainPositionRecommendResult.class);
    }

    /**
     * Same request as loadMainRecommendPositionList, but the caller passes the endpoint in url;
     * the param and result types stay the same.
     */
    public void loadStudentMainRecommendPositionList(String url,MainPositionRecommendParam param,
                                              RequestCallbackAdapter<MainPositionRecommendResult> callback) {
        new NetOperate<MainPositionRecommendResult>(getContext())
                .urlV1(url)
                .param(param)
                .doRequestV1(callback, MainPositionRecommendResult.class);
    }

    /**
     * Fetches nearby addresses from GET_NEARBY_ADDRESS with no extra flags, parsed as
     * NearbyAddressResult.
     */
    public void getNearbyAddress(NearbyAddressParam param, NetOperate.SimpleRequestCallBack<NearbyAddressResult> callBack) {
        new NetOperate<NearbyAddressResult>(getContext())
                .urlV1(BaseUrlConstants.GET_NEARBY_ADDRESS)
                .param(param)
                .doRequestV1(callBack, NearbyAddressResult.class);
    }

}
