/*
 * Keeps the remote member ids of one task in the order they entered and reports room events to the
 * server through requestMode. onJoinRtcSuccess sends the local user id, then the remote ids, as
 * the room's members. onErrorEvent forwards each engine error with the task id. Both reports do
 * nothing when requestMode is null, and a failed report is only logged in debug builds. For the
 * local id to be in the member list, onSetUserId has to be called before onJoinRtcSuccess.
 */
package calrero.event;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

import calrero.rtc.log.LogUtil;
import calrero.rtc.param.LPRTCCommonVideoParam;
import calrero.rtc.param.LPRTCErrorCollectParam;
import calrero.rtc.param.LPRTCJoinRoomSuccessParam;
import calrero.rtc.request.RequestCallback;
import calrero.rtc.request.RequestMode;

/**
 * Keeps the room members of one task and reports a successful join and engine errors to the server.
 */
public class EventDispatcher implements EventListener {

    private final int taskId;
    private final RequestMode requestMode;
    /**
     * Holds no duplicates, because onRemoteUserEnterRoom checks before adding. It is emptied only
     * by onLeaveRoom.
     */
    private final List<String> remoteUsers = new ArrayList<>();
    private LPRTCCommonVideoParam videoParam;
    private String userId;

    public EventDispatcher(int taskId, RequestMode requestMode) {
        this.taskId = taskId;
        this.requestMode = requestMode;
    }

    @Override
    public void onSetVideoParam(LPRTCCommonVideoParam videoParam) {
        this.videoParam = videoParam;
    }

    @Override
    public void onSetUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onJoinRtcSuccess() {
        if (requestMode == null) {
            return;
        }
        // The local user goes first. For example, userId "a" with remote users ["b","c"] gives
        // ["a","b","c"]. With no userId set, the list holds only the remote users.
        LPRTCJoinRoomSuccessParam param = new LPRTCJoinRoomSuccessParam(taskId);
        List<String> memberIds = new ArrayList<>();
        if (userId != null) {
            memberIds.add(userId);
        }
        memberIds.addAll(remoteUsers);
        param.allRoomMemberIds = memberIds;
        requestMode.joinRoomSuccess(param, new ReportCallback("joinRoomSuccess"));
    }

    @Override
    public void onLeaveRoom() {
        remoteUsers.clear();
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        // A user reported as entering twice is listed once. The contains check scans the whole
        // list.
        if (!remoteUsers.contains(userId)) {
            remoteUsers.add(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        // The argument is a String, so this is remove(Object) and not remove by index. An id that
        // isn't in the list is ignored. The reason code is not used.
        remoteUsers.remove(userId);
    }

    @Override
    public List<String> onRemoteUserList() {
        // Returns the live list and not a copy, so callers see later changes, and any change they
        // make also changes what the next join report sends.
        return remoteUsers;
    }

    @Override
    public void onErrorEvent(int errorCode, String errorMessage, String errorExt) {
        if (requestMode == null) {
            return;
        }
        LPRTCErrorCollectParam param = new LPRTCErrorCollectParam();
        param.taskId = taskId;
        // The code is sent as its decimal text. For example, -5 becomes "-5".
        param.errorCode = String.valueOf(errorCode);
        param.errorMessage = errorMessage;
        param.errorExt = errorExt;
        requestMode.collectionError(param, new ReportCallback("collectionError"));
    }

    /**
     * Report callback whose name only labels the debug log line. A successful result is ignored.
     */
    private static class ReportCallback implements RequestCallback<BaseResult> {
        private final String name;

        ReportCallback(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(BaseResult result) {
        }

        @Override
        public void onFailed(String code, String msg) {
            // For example, name "joinRoomSuccess", code "500" and msg "busy" log "joinRoomSuccess
            // ## failed ## 500 busy".
            if (LogUtil.isIsDebug()) {
                LogUtil.log(name + " ## failed ## " + code + " " + msg);
            }
        }
    }
}
