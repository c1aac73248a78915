/*
 * Network access for the live feature. Each method builds a fresh NetOperate on the application
 * context from LPBaseApplication, points it at one LiveUrlConstants endpoint with urlV1, and
 * attaches the caller's parameter bean. It then starts the call with doRequestV1, passing the
 * callback and the class the result is built as. The class holds no state, so its methods can be
 * called in any order and any number of times, and results reach callers only through the
 * callback. Each call is independent: nothing is cached or shared between requests.
 */
package com.calrero.live.mvp.model;

import com.calrero.live.bean.OrderingLiveRequest;
import com.calrero.live.bean.OrderingLiveResponse;
import com.calrero.live.mvp.beans.request.GetDetailRequest;
import com.calrero.live.mvp.beans.request.GetGoodsRequest;
import com.calrero.live.mvp.beans.request.LiveLikeRequest;
import com.calrero.live.mvp.beans.response.GetDetailResponse;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.net.param.BeforeSendMessageParam;
import com.calrero.live.net.param.LiveDetailParam;
import com.calrero.live.net.param.LiveGetUserNameParam;
import com.calrero.live.net.param.LiveSquareDetailParam;
import com.calrero.live.net.param.OrderParam;
import com.calrero.live.net.result.BeforeSendMessageResult;
import com.calrero.live.net.result.LiveDetailRequest;
import com.calrero.live.net.result.LiveSquareDetailResult;
import com.calrero.live.net.result.LiveUserNickNameResult;
import com.calrero.live.utils.LiveUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.LPBaseApplication;

public class LiveModel {
    /**
     * The result is built as LiveDetailRequest, a type from the net.result package.
     */
    public void getLiveDetail(LiveDetailParam param, NetOperate.SimpleRequestCallBack<LiveDetailRequest> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.LIVE_DETAIL)
                .param(param)
                .doRequestV1(back, LiveDetailRequest.class);
    }

    public void beforeSendMessage(BeforeSendMessageParam param, NetOperate.SimpleRequestCallBack<BeforeSendMessageResult> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.LIVE_SEND_MESSAGE)
                .param(param)
                .doRequestV1(back, BeforeSendMessageResult.class);
    }

    /**
     * The result is a bare BaseResult, so the callback receives nothing beyond what BaseResult
     * itself carries.
     */
    public void order(OrderParam param, NetOperate.SimpleRequestCallBack<BaseResult> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.LIVE_ORDER)
                .param(param)
                .doRequestV1(back, BaseResult.class);
    }

    public void getJobs(GetGoodsRequest request, NetOperate.SimpleRequestCallBack<GetGoodsResponse> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.JOB_LIST)
                .param(request)
                .doRequestV1(back, GetGoodsResponse.class);
    }

    /**
     * Sends the incrementCnt and liveId of the LiveLikeRequest to REPORT_LIVE_LIKE, with
     * GetDetailResponse given as the result class.
     */
    public void liveLike(LiveLikeRequest request, NetOperate.SimpleRequestCallBack<BaseResult> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.REPORT_LIVE_LIKE)
                .param(request)
                .doRequestV1(back, GetDetailResponse.class);
    }

    /**
     * Sends the liveId of the GetDetailRequest to NOTIFY_INTERFACE. The callback only gets a
     * BaseResult back, with no payload type of its own.
     */
    public void sendJobDetailBubull(GetDetailRequest request, NetOperate.SimpleRequestCallBack<BaseResult> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.NOTIFY_INTERFACE)
                .param(request)
                .doRequestV1(back, BaseResult.class);
    }

    public void getLiveSquareDetail(LiveSquareDetailParam param, NetOperate.SimpleRequestCallBack<LiveSquareDetailResult> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.LIVE_SQUARE_DETAIL)
                .param(param)
                .doRequestV1(back, LiveSquareDetailResult.class);
    }

    /**
     * Uses the same endpoint, parameter type and result class as fetOrderingLiveData, so both
     * methods issue the same request for the same input.
     */
    public void getLiveListByLiveStatus(OrderingLiveRequest request, NetOperate.SimpleRequestCallBack<OrderingLiveResponse> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.ORDER_LIVE)
                .param(request)
                .doRequestV1(back, OrderingLiveResponse.class);
    }

    public void fetOrderingLiveData(OrderingLiveRequest request, NetOperate.SimpleRequestCallBack<OrderingLiveResponse> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.ORDER_LIVE)
                .param(request)
                .doRequestV1(back, OrderingLiveResponse.class);
    }

    /**
     * Builds the LiveUserNickNameResult from the LIVE_GET_NICKNAME endpoint, using the given
     * parameter bean.
     */
    public void liveGetUserNickName(LiveGetUserNameParam param, NetOperate.SimpleRequestCallBack<LiveUserNickNameResult> back) {
        new NetOperate<>(LPBaseApplication.getApplication())
                .urlV1(LiveUrlConstants.LIVE_GET_NICKNAME)
                .param(param)
                .doRequestV1(back, LiveUserNickNameResult.class);
    }
}
