/*
 * Handles a room info request: on success it has roomManager send the returned instructions over
 * IM, then passes the result on. roomManager must be set first; callback may be null.
 */
package calrero.live.room;

import calrero.live.room.result.LPLiveRoomInfo;

/**
 * 获取房间信息的回调
 */
class RoomInfoCallback implements LPRoomRequestCallback<LPLiveRoomInfo> {

    LPLiveRoomManagerImp roomManager;

    LPRoomRequestCallback callback;

    @Override
    public void onSuccess(LPLiveRoomInfo doctorRoomInfo) {
        roomManager.sendMsg(doctorRoomInfo.sendMessageInfoList);

        if (null != callback) {
            callback.onSuccess(doctorRoomInfo);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        if (null != callback) {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
