package calrero.event;

import java.util.List;

import calrero.rtc.param.LPRTCCommonVideoParam;

/**
 * Receives the room events of a vendor engine (join, leave, remote users, errors) for reporting.
 */
public interface EventListener {

    void onSetVideoParam(LPRTCCommonVideoParam videoParam);

    void onSetUserId(String userId);

    void onJoinRtcSuccess();

    void onLeaveRoom();

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    /** The remote users now in the room. */
    List<String> onRemoteUserList();

    void onErrorEvent(int errorCode, String errorMessage, String errorExt);
}
