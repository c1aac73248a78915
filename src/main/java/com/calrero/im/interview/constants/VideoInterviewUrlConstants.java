/*
 * Gateway endpoint URLs for the video-interview calls: trying to enter a room, entering and
 * leaving it, checking whether the interview can be entered, a video option call and fetching
 * session detail. Each URL is the shared gateway base from BaseUrlConstants followed by its own
 * API path.
 */
package com.calrero.im.interview.constants;

import com.calrero.base.constant.BaseUrlConstants;

public class VideoInterviewUrlConstants {
    public static final String GATE_WAY_TRY_ENTER_ROOM = BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.td.video.try-enter-room";
    public static final String GATE_WAY_ENTER_ROOM = BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.td.video.enter-room";
    public static final String GATE_WAY_LEAVE_ROOM = BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.td.video.leave-room";
    public static final String GATE_WAY_CHECK_ENTER_INTERVIEW = BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.td.video.check-enter-interview";
    public static final String GATE_WAY_VIDEO_OPTION = BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.td.video.option";

    public static final String GATE_WAY_GET_SESSION_INFO_DETAIL = BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.td.video.get-session-info-detail";
}
