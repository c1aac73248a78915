/*
 * Callbacks for live room state: a start with its detail bean, a login prompt for watching,
 * command messages, pendant changes by id and image URL, heat count, and notice updates.
 */
package com.calrero.live.mvp.view;

import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.bean.LiveRoomNoticeBean;

import calrero.live.room.LPLiveMessage;

public interface ILiveRoomView {

    void onLiveStarted(LiveRoomDetailBean detailBean);

    void showWatchStrategyNeedLogin();

    void onLiveRoomCmdMsg(LPLiveMessage message);

    void onLiveRoomPendantChanged(String id, String imgUrl);

    void onLiveHotChanged(long hotNum);

    void onLiveRoomNoticeChanged(LiveRoomNoticeBean liveRoomNoticeBean);
}
