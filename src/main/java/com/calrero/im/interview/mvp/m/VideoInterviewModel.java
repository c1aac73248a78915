/*
 * Sends the interview-related gateway requests: accepting or rejecting an invite, fetching session
 * info, trying to enter a room, checking whether entry is allowed, and reporting entering and
 * leaving a room. Every method follows the same shape: a new NetOperate bound to getContext(), the
 * endpoint constant, the caller's param object, then doRequestV1 with the class the response is
 * parsed into. The model keeps no state of its own and returns nothing; results arrive only
 * through the callback passed in.
 */
package com.calrero.im.interview.mvp.m;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.im.interview.constants.VideoInterviewUrlConstants;
import com.calrero.im.interview.net.param.VideoInterviewInRoomParam;
import com.calrero.im.interview.net.param.VideoInterviewInfoNewParam;
import com.calrero.im.interview.net.param.VideoInterviewInfoParam;
import com.calrero.im.interview.net.param.VideoInterviewInviteStatusParam;
import com.calrero.im.interview.net.param.VideoInterviewOperateParam;
import com.calrero.im.interview.net.result.VideoInterviewInfoResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class VideoInterviewModel extends BaseModel {

    /**
     * @description: 面试邀请操作（接受、拒绝）
     */
    public void operateVideoInterview(VideoInterviewOperateParam videoInterviewOperateParam,
                                      RequestCallbackAdapter<BaseResult> requestCallbackAdapter) {
        // Accept and reject share this one endpoint; which operation is sent is decided by the
        // param, as built by VideoInterviewOperateParam.getAcceptParam or getRejectParam in the
        // waiting presenter. The reply is parsed only as a BaseResult.
        NetOperate<BaseResult> operateGetConversationIdAndImIdParam =
                new NetOperate<>(getContext());
        operateGetConversationIdAndImIdParam.urlV1(VideoInterviewUrlConstants.GATE_WAY_VIDEO_OPTION)
                .param(videoInterviewOperateParam)
                .doRequestV1(requestCallbackAdapter, BaseResult.class);
    }

    /**
     * @description: 获取面试会话信息
     */
    public void getVideoInterviewInfo(VideoInterviewInfoParam videoInterviewInfoParam,
                                       RequestCallbackAdapter<VideoInterviewInfoResult> requestCallbackAdapter) {
        // A fresh NetOperate per call means two requests in flight never share a builder. The
        // reply is parsed into VideoInterviewInfoResult.
        NetOperate<VideoInterviewInfoResult> operateGetConversationIdAndImIdParam =
                new NetOperate<>(getContext());
        operateGetConversationIdAndImIdParam.urlV1(VideoInterviewUrlConstants.GATE_WAY_GET_SESSION_INFO_DETAIL)
                .param(videoInterviewInfoParam)
                .doRequestV1(requestCallbackAdapter, VideoInterviewInfoResult.class);
    }

    /**
     * @description: 尝试进入面试房间，获取面试信息
     */
    public void getVideoInterviewInfoNew(VideoInterviewInfoNewParam videoInterviewInfoParam,
                                      RequestCallbackAdapter<VideoInterviewInfoResult> requestCallbackAdapter) {
        // Parses into the same VideoInterviewInfoResult as getVideoInterviewInfo but takes a
        // VideoInterviewInfoNewParam and goes to the try-enter-room endpoint instead.
        NetOperate<VideoInterviewInfoResult> operateGetConversationIdAndImIdParam =
                new NetOperate<>(getContext());
        operateGetConversationIdAndImIdParam.urlV1(VideoInterviewUrlConstants.GATE_WAY_TRY_ENTER_ROOM)
                .param(videoInterviewInfoParam)
                .doRequestV1(requestCallbackAdapter, VideoInterviewInfoResult.class);
    }

    /**
     * @description: 验证面试状态，是否能进入房间
     */
    public void checkVideoInterviewInviteStatus(VideoInterviewInviteStatusParam videoInterviewInviteStatusParam,
                                                RequestCallbackAdapter<BaseResult> requestCallbackAdapter) {
        // Only a BaseResult is parsed, so callers get no typed data payload from this check.
        NetOperate<BaseResult> operateGetConversationIdAndImIdParam =
                new NetOperate<>(getContext());
        operateGetConversationIdAndImIdParam.urlV1(VideoInterviewUrlConstants.GATE_WAY_CHECK_ENTER_INTERVIEW)
                .param(videoInterviewInviteStatusParam)
                .doRequestV1(requestCallbackAdapter, BaseResult.class);
    }

    /**
     * @description: 进入房间，上报服务器
     */
    public void reportEnterRoomStatus(VideoInterviewInRoomParam reportEnterRoomParam,
                                      RequestCallbackAdapter<BaseResult> requestCallbackAdapter) {
        // Enter and leave reports take the same VideoInterviewInRoomParam type and differ only in
        // the endpoint they hit.
        NetOperate<BaseResult> operateGetConversationIdAndImIdParam =
                new NetOperate<>(getContext());
        operateGetConversationIdAndImIdParam.urlV1(VideoInterviewUrlConstants.GATE_WAY_ENTER_ROOM)
                .param(reportEnterRoomParam)
                .doRequestV1(requestCallbackAdapter, BaseResult.class);
    }

    /**
     * @description: 退出房间，上报服务器
     */
    public void reportQuitRoomStatus(VideoInterviewInRoomParam reportQuitRoomParam,
                                     RequestCallbackAdapter<BaseResult> requestCallbackAdapter) {
        // Mirror of reportEnterRoomStatus pointed at the leave-room endpoint.
        NetOperate<BaseResult> operateGetConversationIdAndImIdParam =
                new NetOperate<>(getContext());
        operateGetConversationIdAndImIdParam.urlV1(VideoInterviewUrlConstants.GATE_WAY_LEAVE_ROOM)
                .param(reportQuitRoomParam)
                .doRequestV1(requestCallbackAdapter, BaseResult.class);
    }

}
